package com.f1j.ss;

/**
 * The part of a view that takes the user's input.
 */
public class Controller
{
}
