package com.f1j.ss;

/**
 * A user's class that the Designer loads by name and runs on the book's model.
 */
public interface BookModelCallback
{
	void callback(Book model);
}
