package com.f1j.util;

/**
 * The same growable list as ObjectList, under the name its array-like users give it.
 */
public class ObjArray extends ObjectList
{
}
