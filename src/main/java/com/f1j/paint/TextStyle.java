package com.f1j.paint;

/**
 * How a text is set in its box: orientation (0 horizontal, 1 stacked, 2 up, 3 down), indent,
 * wrapping and centring.
 */
public interface TextStyle
{
	int getOrientation();

	boolean isIndented();

	void setIndent(int indent);

	void setMultiLine(boolean multiLine);

	boolean isWordWrap();

	void setWordWrap(boolean wordWrap);

	boolean isCentered();

	void setCentered(boolean centered);
}
