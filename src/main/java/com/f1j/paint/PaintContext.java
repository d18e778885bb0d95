package com.f1j.paint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import com.f1j.util.FormatBuffer;

/**
 * Draws a chart onto a Graphics2D in pixels: boxes with a border and a brush, lines, text in a
 * box, and palette colours. Sizes in units (1/1440 inch) become pixels at 96 per inch times the
 * zoom; colours are indexes into a palette. What is drawn is also kept as records
 * (getRecorder).
 */
public class PaintContext
{
	private Graphics2D g;
	private final ArrayDeque<Graphics2D> saved = new ArrayDeque<>();
	private final MetaRecorder recorder = new MetaRecorder();
	private LineFormat border;
	private FillFormat brush;
	private Color textColor = Color.black;
	private int originX, originY;
	/** Percent of the natural size; the host sets it before drawing. */
	public int zoom = 100;
	/** Device pixels per inch: 96 on the screen and on an image page. */
	public int resolution = 96;
	/** The palette that colour indexes refer to. */
	public FormatSettings palette = new FormatSettings();

	public PaintContext(Graphics2D g)
	{
		this.g = g;
	}

	/**
	 * The palette colour of an index; an index outside the palette gives the fallback.
	 */
	public Color getColor(int index, Color fallback)
	{
		int rgb = palette.getColor(index);
		return rgb == -1 ? fallback : new Color(rgb);
	}

	public MetaRecorder getRecorder()
	{
		return recorder;
	}

	public MetaRecorder getStyles()
	{
		return recorder;
	}

	public void pushStyle(PaintStyle style)
	{
		recorder.begin(style);
	}

	public void popStyle()
	{
		recorder.end();
	}

	public void beginRecord(MetaRecord record)
	{
		recorder.begin(record);
	}

	public void endRecord()
	{
		recorder.end();
	}

	public void save()
	{
		saved.push(g);
		g = (Graphics2D)g.create();
	}

	public void restore()
	{
		g.dispose();
		g = saved.pop();
	}

	public void clip(Rect bounds)
	{
		g.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public int toUnitsX(int pixels)
	{
		return pixels * 1500 / zoom;
	}

	public int toUnitsY(int pixels)
	{
		return pixels * 1500 / zoom;
	}

	/**
	 * Moves the origin to x, y of the device; drawing is at the origin from then on.
	 */
	public void setOrigin(int x, int y)
	{
		g.translate(x - originX, y - originY);
		originX = x;
		originY = y;
	}

	public void translate(int dx, int dy)
	{
		g.translate(dx, dy);
	}

	public void setColor(int colorIndex)
	{
		g.setColor(getColor(colorIndex, Color.black));
	}

	public void setTextColor(int colorIndex)
	{
		textColor = getColor(colorIndex, Color.black);
	}

	public void fillRect(int x, int y, int width, int height)
	{
		g.fillRect(x, y, width, height);
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		g.drawLine(x1, y1, x2, y2);
	}

	/**
	 * Line styles: 2 dashed, 3 dotted, 4 dash and dot, any other solid.
	 */
	public void setStroke(int width, int lineStyle)
	{
		float w = Math.max(1, width);
		float[] dash = lineStyle == 2 ? new float[] {4 * w, 2 * w} : lineStyle == 3 ? new float[] {w, w}
				: lineStyle == 4 ? new float[] {4 * w, w, w, w} : null;
		g.setStroke(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash, 0));
	}

	public void fillPolygon(int[] xs, int[] ys, int count)
	{
		g.fillPolygon(xs, ys, count);
	}

	public void drawPolygon(int[] xs, int[] ys, int count)
	{
		g.drawPolygon(xs, ys, count);
	}

	public void drawPolyline(int[] xs, int[] ys, int count)
	{
		g.drawPolyline(xs, ys, count);
	}

	public void fillOval(int x, int y, int width, int height)
	{
		g.fillOval(x, y, width, height);
	}

	public void drawOval(int x, int y, int width, int height)
	{
		g.drawOval(x, y, width, height);
	}

	public void setBorder(LineFormat border)
	{
		this.border = border;
	}

	public void setBrush(FillFormat brush)
	{
		this.brush = brush;
	}

	/**
	 * Fills the box with the brush and draws the border inside its edge; a none or automatic
	 * brush or border is left out, so a frame of default format shows only its contents.
	 */
	public void paintRect(int x, int y, int width, int height)
	{
		Color color = g.getColor();
		if(brush != null && !brush.isNone() && !brush.isAuto())
		{
			g.setColor(getColor(brush.colorIndex, Color.white));
			g.fillRect(x, y, width, height);
		}
		if(border != null && !border.isNone() && !border.isAuto())
		{
			int w = Math.max(1, border.getWidth() * zoom / 1500);
			g.setColor(getColor(border.colorIndex, Color.black));
			g.setStroke(new BasicStroke(w));
			g.drawRect(x + w / 2, y + w / 2, width - w, height - w);
			g.setStroke(new BasicStroke());
		}
		g.setColor(color);
	}

	/**
	 * A frame records its parts (legend entries, the header text) only on a context that keeps
	 * records; every PaintContext does.
	 */
	public boolean shouldPaintContent()
	{
		return recorder != null;
	}

	/**
	 * Sets the font of a FontSpec, whose size is in units and style bits are 1 bold, 2 italic.
	 */
	public void setFont(FontSpec font)
	{
		int style = ((font.style & 1) != 0 ? Font.BOLD : 0) | ((font.style & 2) != 0 ? Font.ITALIC : 0);
		g.setFont(new Font(font.name, style, Math.max(1, font.size * zoom / 1500)));
	}

	/**
	 * The size of the current font in pixels.
	 */
	public int getFontSize()
	{
		return g.getFont().getSize();
	}

	public int getAscent()
	{
		return g.getFontMetrics().getAscent();
	}

	public int getLineHeight()
	{
		return g.getFontMetrics().getHeight();
	}

	/**
	 * Sizes the box to the text. Mode 1 << 26 wraps the text within the box's width when the
	 * style wraps; any other mode breaks lines only at line ends. Text turned up or down (the
	 * style's orientation 2 or 3) runs along the box's height.
	 */
	public void layoutText(FormatBuffer text, Rect box, TextStyle style, int mode)
	{
		FontMetrics fm = g.getFontMetrics();
		boolean wrap = (mode & (1 << 26)) != 0 && style.isWordWrap(), turned = style.getOrientation() > 1;
		List<String> lines = breakLines(lettersOf(text, style), fm, wrap ? turned ? box.height : box.width : Integer.MAX_VALUE);
		int width = 0;
		for(String line : lines)
			width = Math.max(width, fm.stringWidth(line));
		box.width = turned ? lines.size() * fm.getHeight() : width;
		box.height = turned ? width : lines.size() * fm.getHeight();
	}

	/**
	 * Draws the text from the top of the box, each line centred when the style centres or
	 * stacks. Text turned up turns about the box's bottom left corner, down about its top right.
	 */
	public void drawText(FormatBuffer text, Rect box, TextStyle style)
	{
		int turn = style.getOrientation();
		if(turn > 1)
		{
			save();
			g.translate(turn == 2 ? box.x : box.x + box.width, turn == 2 ? box.y + box.height : box.y);
			g.rotate(turn == 2 ? -Math.PI / 2 : Math.PI / 2);
			Rect turned = new Rect();
			turned.reshape(0, 0, box.height, box.width);
			box = turned;
		}
		FontMetrics fm = g.getFontMetrics();
		Color color = g.getColor();
		g.setColor(textColor);
		int y = box.y + fm.getAscent();
		for(String line : breakLines(lettersOf(text, style), fm, style.isWordWrap() ? box.width : Integer.MAX_VALUE))
		{
			int x = box.x;
			if(style.isCentered() || turn == 1)
				x += (box.width - fm.stringWidth(line)) / 2;
			g.drawString(line, x, y);
			y += fm.getHeight();
		}
		g.setColor(color);
		if(turn > 1)
			restore();
	}

	// Stacked text (orientation 1) sets each letter on a line of its own.
	private static String lettersOf(FormatBuffer text, TextStyle style)
	{
		return style.getOrientation() == 1 ? String.join("\n", text.toString().split("")) : text.toString();
	}

	// Breaks at line ends and, past the width, before the word that does not fit.
	private static List<String> breakLines(String text, FontMetrics fm, int width)
	{
		List<String> lines = new ArrayList<>();
		for(String paragraph : text.split("\n", -1))
		{
			String line = "";
			for(String word : paragraph.split(" ", -1))
			{
				String next = line.isEmpty() ? word : line + " " + word;
				if(!line.isEmpty() && fm.stringWidth(next) > width)
				{
					lines.add(line);
					next = word;
				}
				line = next;
			}
			lines.add(line);
		}
		return lines;
	}
}
