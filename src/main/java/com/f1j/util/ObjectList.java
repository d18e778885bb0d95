package com.f1j.util;

/**
 * A growable list of objects: the first count slots of elements are in use.
 */
public class ObjectList extends Obj
{
	public int count;
	public Object[] elements = new Object[4];

	/**
	 * Sets the count to var_count. With var_keep the slots below the old count keep their objects;
	 * otherwise every slot in use is cleared.
	 */
	public void setSize(int var_count, boolean var_keep)
	{
		if (var_count > elements.length)
		{
			Object[] var_grown = new Object[Math.max(var_count, elements.length * 2)];
			if (var_keep)
			{
				arraycopy(elements, 0, var_grown, 0, count);
			}
			elements = var_grown;
		}
		else if (!var_keep)
		{
			java.util.Arrays.fill(elements, 0, count, null);
		}
		if (var_count < count)
		{
			java.util.Arrays.fill(elements, var_count, count, null);
		}
		count = var_count;
	}

	/**
	 * The position of the object, compared by identity, or -1.
	 */
	public int indexOf(Object var_object)
	{
		for (int var_index = 0; var_index < count; var_index++)
		{
			if (elements[var_index] == var_object)
			{
				return var_index;
			}
		}
		return -1;
	}

	public void add(Object var_object)
	{
		setSize(count + 1, true);
		elements[count - 1] = var_object;
	}

	public void remove(int var_index)
	{
		arraycopy(elements, var_index + 1, elements, var_index, count - var_index - 1);
		setSize(count - 1, true);
	}
}
