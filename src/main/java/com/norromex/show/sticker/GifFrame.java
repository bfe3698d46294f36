package com.norromex.show.sticker;

import com.norromex.libview.GifDecoder;

/**
 * One frame of a GIF known to a {@link GifDecoder}: where its image descriptor starts in the data,
 * its delay, and the disposal state the decoder needs to draw it again. Frames form a list by
 * {@link #next}.
 */
public class GifFrame {

	public GifFrame next;

	/** Offset of the frame's image descriptor in the GIF data. */
	public int dataPosition;

	/** Display time in ms. */
	public int delay;

	public int frameIndex;
	public int disposal;
	public boolean hasTransparency;
	public int transparentIndex;
	public int lastDisposal;
	public int frameBackground;
	public int frameLeft;
	public int frameTop;
	public int frameWidth;
	public int frameHeight;

	/**
	 * @param decoder the decoder that read the frame (it decodes the frame again from dataPosition)
	 */
	public GifFrame(GifDecoder decoder, int dataPosition, int delay) {
		this.dataPosition = dataPosition;
		this.delay = delay;
	}
}
