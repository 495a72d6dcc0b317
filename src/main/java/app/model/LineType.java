package app.model;

import java.awt.BasicStroke;

/**
 * A stroke that knows its line style: 0 line, 1 dashed, 2 dotted, 3 dashed and dotted,
 * 127 custom (any cap, join and dash pattern).
 */
public class LineType extends BasicStroke {
	public static final byte LINE = 0;
	public static final byte DASHED = 1;
	public static final byte DOTTED = 2;
	public static final byte DASHED_DOTTED = 3;
	public static final byte CUSTOM = 127;

	/** A solid line one unit wide. */
	public static final LineType DEFAULT = new LineType(1.0f, LINE);

	private final byte lineStyle;

	/** A line of one of the fixed styles, its dashes scaled by the width. */
	public LineType(float width, byte lineStyle) {
		super(width, CAP_SQUARE, JOIN_MITER, 10.0f, dashes(width, lineStyle), 0.0f);
		this.lineStyle = lineStyle;
	}

	/** A custom line. */
	public LineType(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase) {
		super(width, cap, join, miterLimit, dash, dashPhase);
		this.lineStyle = CUSTOM;
	}

	public byte getLineStyle() {
		return lineStyle;
	}

	private static float[] dashes(float w, byte style) {
		switch (style) {
		case DASHED: return new float[] {3 * w, 3 * w};
		case DOTTED: return new float[] {w, 2 * w};
		case DASHED_DOTTED: return new float[] {3 * w, 2 * w, w, 2 * w};
		default: return null;
		}
	}
}
