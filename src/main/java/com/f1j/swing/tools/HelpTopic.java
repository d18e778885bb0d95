package com.f1j.swing.tools;

/**
 * The help page of a command handler; a handler without help gives null.
 */
public class HelpTopic {
}
