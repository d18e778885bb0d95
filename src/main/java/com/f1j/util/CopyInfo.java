package com.f1j.util;

/**
 * The context of a copy: what a copied object needs to know of where its copy goes.
 */
public class CopyInfo
{
}
