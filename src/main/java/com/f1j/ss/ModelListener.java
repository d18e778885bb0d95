package com.f1j.ss;

/**
 * Told when a model changes: what changed (256 = the selection) and a detail of it.
 */
public interface ModelListener
{
	void modified(int what, int detail);
}
