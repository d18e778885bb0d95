package com.f1j.data.source;

import com.f1j.data.DataRange;
import com.f1j.data.query.DataQuery;
import com.f1j.data.query.QueryCollection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * A JDBC data source: the driver class, the URL, the user and the password, and its queries.
 */
public class Source
{
	String			driverClass;
	String			url;
	String			user;
	String			password;
	QueryCollection	queries = new QueryCollection();

	public Source(String driverClass, String url, String user, String password)
	{
		this.driverClass = driverClass;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public QueryCollection getQueryCollection()
	{
		return queries;
	}

	/**
	 * Returns the ranges of all the source's queries, or null when there are none.
	 */
	public DataRange[] getDataRanges()
	{
		ArrayList<DataRange> ranges = new ArrayList<>();
		DataQuery[] list = queries.get();
		for (int i = 0; list != null && i < list.length; i++)
		{
			DataRange[] own = list[i].getDataRanges();
			for (int j = 0; own != null && j < own.length; j++)
				ranges.add(own[j]);
		}
		return ranges.isEmpty() ? null : ranges.toArray(new DataRange[0]);
	}

	/**
	 * Opens a connection to the database.
	 */
	public Connection connect() throws Exception
	{
		if (driverClass != null && driverClass.length() > 0)
			Class.forName(driverClass);
		return DriverManager.getConnection(url, user, password);
	}

	/**
	 * Runs the SQL as it is written and returns its result: a row of column names, then one row a
	 * record.
	 */
	public Object[][] execute(String sql) throws Exception
	{
		try (Connection connection = connect();
			Statement statement = connection.createStatement();
			ResultSet records = statement.executeQuery(sql))
		{
			ResultSetMetaData meta = records.getMetaData();
			ArrayList<Object[]> result = new ArrayList<>();
			Object[] names = new Object[meta.getColumnCount()];
			for (int i = 0; i < names.length; i++)
				names[i] = meta.getColumnLabel(i + 1);
			result.add(names);
			while (records.next())
			{
				Object[] values = new Object[names.length];
				for (int i = 0; i < values.length; i++)
					values[i] = records.getObject(i + 1);
				result.add(values);
			}
			return result.toArray(new Object[0][]);
		}
	}

	/**
	 * A source shows in a list as its URL.
	 */
	public String toString()
	{
		return url;
	}
}
