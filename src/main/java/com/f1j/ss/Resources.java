package com.f1j.ss;

/**
 * The strings the sheet model reads, the same as the user interface's.
 */
class Resources extends com.f1j.stdgui.Resources
{
}
