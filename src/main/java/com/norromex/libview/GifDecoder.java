/*
 * Parses GIF data held in memory and turns its frames into ARGB_4444 bitmaps, with LZW
 * decompression and pixel placement done by two native methods. setData resets state and reads the
 * header and global colour table, then reads blocks up to the first image, which readFrame decodes
 * and stores as the first GifFrame. nextFrame walks the resulting linked list and reads one more
 * image from the stream each time the list runs out. Once the stream ends or memory runs out,
 * status becomes -1, and each frame is re-decoded from its saved offset and disposal fields
 * through decodeFrame. Each canvas is built from the previous one or two bitmaps, so frames must
 * be produced in list order.
 */
package com.norromex.libview;

import android.graphics.Bitmap;

import com.norromex.show.sticker.GifFrame;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GifDecoder
{
  private int bgColorIndex;
  private Bitmap currentBitmap;
  /**
   * Delay of the pending frame in milliseconds, reset to 0 after each frame.
   */
  public int delayTime = 0;
  private byte[] unusedBuffer = null;
  private boolean frameReady = false;
  /**
   * Counters passed to the native decodeGif and updated by it across sub-blocks of one image.
   */
  DecodeState state = new DecodeState();
  
  static
  {
    System.loadLibrary("ywqc_emoticons");
  }

  /**
   * Read cursor into data; every read advances it, and decodeFrame rewinds it to a frame's saved
   * offset.
   */
  private int dataPosition;

  /**
   * Background colour of the earlier frame, used to clear its area under disposal 2.
   */
  private int frameBackground;

  /**
   * Frames decoded so far; under disposal 3, backupBitmap is used only when this exceeds 2.
   */
  private int decodedFrames;

  /**
   * frameWidth, frameHeight, frameTop and frameLeft hold the earlier frame's bounds, copied from
   * the image fields in advanceState.
   */
  private int frameWidth;

  private int frameHeight;

  /**
   * Size of the current frame from its descriptor; the LZW output holds imageWidth * imageHeight
   * indexes.
   */
  private int imageWidth;

  private int imageHeight;

  private int frameTop;

  private int frameLeft;

  /**
   * Global table entry count, 2 << (packed & 7), which gives 2 to 256.
   */
  private int globalColorSize;

  /**
   * Colour indexes for the current frame; the array is replaced only when too short, never shrunk.
   */
  private byte[] pixels;

  /**
   * prefix, suffix and pixelStack are allocated once at 4096, 4096 and 4097 entries and reused by
   * every frame.
   */
  private short[] prefix;

  private byte[] suffix;

  private byte[] pixelStack;

  private int frameCount;

  /**
   * The last composed frame; the next canvas starts from a copy of its pixels.
   */
  private Bitmap previousBitmap;

  private byte[] data;

  public int screenHeight;

  public int screenWidth;

  private boolean globalColorFlag;

  /**
   * Always 256 slots when present; entries past the declared size stay 0.
   */
  private int[] globalColorTable;

  private int backgroundColor;

  /**
   * 0 while reading, 1 for bad or truncated data, 2 for no data, -1 once stored frames are
   * replayed; isStopped treats only 1 and 2 as stop.
   */
  private int status;

  private int pixelAspect;

  private int loopCount = 1;

  /**
   * Head of the singly linked frame list; nextFrame wraps back here.
   */
  private GifFrame firstFrame;

  private GifFrame currentFrame = null;

  /**
   * Set by the first nextFrame call, which returns firstFrame without advancing.
   */
  private boolean firstRead = false;

  private int[] localColorTable;

  /**
   * Holds one sub-block; one length byte allows at most 255 bytes, which fit in 256.
   */
  private byte[] blockBuffer = new byte[256];

  private int blockSize = 0;

  /**
   * Set by a graphic control block; a stored 0 becomes 1, and advanceState resets it to 0.
   */
  private int disposalMethod = 0;

  /**
   * Disposal of the earlier frame, which decides how buildFrame prepares the canvas.
   */
  private int lastDisposal = 0;

  private boolean hasTransparency = false;

  private int transparentIndex;

  private int imageLeft;

  private int imageTop;

  /**
   * Frame before previousBitmap, used as the base under disposal 3.
   */
  private Bitmap backupBitmap;

  private int localColorSize;

  private boolean localColorFlag;

  private int[] activeColorTable;

  private boolean interlaced;

  public Lock lock = new ReentrantLock();

  /**
   * Copies up to length bytes, limited by the data left and by space in buffer, and returns the
   * count or -1 when nothing could be copied. For example, 5 bytes left with length 10 copies 5.
   */
  private int readBytes(byte[] buffer, int offset, int length)
  {
    int available = Math.min(this.data.length - this.dataPosition, buffer.length - offset);
    int count = Math.min(available, length);
    if (count > 0)
    {
      for (int k = 0; k < count; k++)
      {
        buffer[(offset + k)] = this.data[this.dataPosition];
        this.dataPosition = (1 + this.dataPosition);
      }
      return count;
    }
    return -1;
  }

  private void readFrame(boolean storeFrame)
  {
	  // Offset just after the image introducer, stored in the GifFrame so decodeFrame can re-read
	  // this descriptor.
	  int pos = dataPosition;
	  imageLeft = readShort();
	  imageTop = readShort();
	  imageWidth = readShort();
	  imageHeight = readShort();
	  int packed = readByte();
	  // Rejects frames that do not lie within the logical screen, since the canvas built in
	  // buildFrame is exactly screenWidth by screenHeight.
	  if (!frameFitsScreen()) status = 1;
	  localColorFlag = (packed & 0x80) != 0;
	  interlaced = (packed & 0x40) != 0;
	  // For example, low bits 3 give 2 << 3 = 16 entries.
	  localColorSize = 2 << (packed & 7);
	  if (localColorFlag) {
		  int[] colors = readColorTable(localColorSize);
		  localColorTable = colors;
		  activeColorTable = colors;
	  } else {
		  activeColorTable = globalColorTable;
		  // With no local table, a background index equal to the transparent index makes the
		  // background fully transparent.
		  if (bgColorIndex == transparentIndex) backgroundColor = 0;
	  }
	  if (activeColorTable == null) status = 1;
	  if (isStopped()) return;
	  // The transparent entry is zeroed only while this frame is built and is restored afterwards,
	  // since the table may be the shared global one.
	  int savedAlpha = 0;
	  if (hasTransparency) {
		  savedAlpha = activeColorTable[transparentIndex];
		  activeColorTable[transparentIndex] = 0;
	  }
	  // initLzw fills pixels, and skipBlocks then consumes any sub-blocks left up to the
	  // terminator.
	  initLzw();
	  skipBlocks();
	  if (isStopped()) return;
	  buildFrame();
	  // storeFrame is false when decodeFrame replays a frame, so the list is not extended again.
	  if (storeFrame) {
		  frameCount++;
		  decodedFrames++;
		  GifFrame frame;
		  // Appends at the tail by walking the list from the head; currentFrame is set here only
		  // for the first frame.
		  if (firstFrame != null) {
			  GifFrame tail;
			  for (tail = firstFrame; tail.next != null; tail = tail.next) {
				  // just traverse to the end
			  }
			  tail.next = new GifFrame(this, pos, delayTime);
			  frame = tail.next;
		  } else {
			  firstFrame = new GifFrame(this, pos, delayTime);
			  currentFrame = firstFrame;
			  frame = firstFrame;
		  }
		  // Besides its own disposal and transparency, the frame keeps the earlier frame's
		  // disposal, background and bounds, which decodeFrame restores to rebuild the same
		  // canvas.
		  frame.frameIndex = (frameCount - 1);
		  frame.disposal = disposalMethod;
		  frame.hasTransparency = hasTransparency;
		  frame.transparentIndex = transparentIndex;
		  frame.lastDisposal = lastDisposal;
		  frame.frameBackground = frameBackground;
		  frame.frameLeft = frameLeft;
		  frame.frameTop = frameTop;
		  frame.frameWidth = frameWidth;
		  frame.frameHeight = frameHeight;
	  }
	  if (hasTransparency) {
		  activeColorTable[transparentIndex] = savedAlpha;
	  }
	  advanceState();
  }

  /**
   * Fails on non-positive or overflowing screen sizes and on negative bounds. For example, on a
   * 100x100 screen, left 60 with width 50 fails because 110 > 100.
   */
  private boolean frameFitsScreen()
  {
    if (screenWidth <= 0 || screenHeight <= 0
        || (long) screenWidth * screenHeight > Integer.MAX_VALUE)
      return false;
    if (imageLeft < 0 || imageTop < 0 || imageWidth < 0 || imageHeight < 0)
      return false;
    return imageLeft + imageWidth <= screenWidth && imageTop + imageHeight <= screenHeight;
  }

  /**
   * Needs at least 10 bytes, but checks only that the first three spell GIF.
   */
  public static boolean isGif(byte[] bytes)
  {
    boolean result = false;
    if ((bytes != null) && (bytes.length >= 10))
    {
      String str1 = "";
      for (int j = 0; j < 3; j++)
        str1 = str1 + (char)bytes[j];
      if (str1.startsWith("GIF"))
        result = true;
      return result;
    }
    return result;
  }

  /**
   * Reads colorSize RGB triples into opaque ARGB ints; for example, 0x12 0x34 0x56 gives
   * 0xFF123456. If fewer bytes remain it returns null and sets status 1.
   */
  private int[] readColorTable(int colorSize) {
	  int[] table = null;
	  int n = colorSize * 3;
	  byte[] buf = new byte[n];
	  int read = 0;
	  try {
		  read = readFully(buf);
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
	  if (read < n) {
		  status = 1;
	  } else {
		  // 256 slots means any byte-sized index stays in range.
		  table = new int[256];
		  int k = 0;
		  int i = 0;
		  while (k < colorSize) {
			  int r = 0xFF & buf[i++];
			  int g = 0xFF & buf[i++];
			  int b = 0xFF & buf[i++];
			  table[k++] = (0xFF000000 | r << 16 | g << 8 | b);
		  }
	  }
	  return table;
  }

  private int readFully(byte[] buf) {
	  return readBytes(buf, 0, buf.length);
  }

  /**
   * Composes the full-screen canvas: it copies the earlier bitmap when lastDisposal is set and
   * clears that frame's rectangle under disposal 2. The native setPixels then draws this frame's
   * indexes through the active table.
   */
  private void buildFrame()
  {
    int[] colors = null;
    if ((colors == null) || (colors.length < screenWidth * screenHeight))
      colors = new int[this.screenWidth * this.screenHeight];
    // lastDisposal 0 leaves the canvas all zero, which is transparent in ARGB.
    if (this.lastDisposal > 0)
    {
      if (this.lastDisposal == 3)
      {
        // Under disposal 3 the canvas starts from the frame before last, but only once more than
        // two frames are decoded; earlier it starts blank.
        if (this.decodedFrames - 2 > 0)
          this.previousBitmap = this.backupBitmap;
        else
          this.previousBitmap = null;
      }
      if (this.previousBitmap != null)
      {
        this.previousBitmap.getPixels(colors, 0, this.screenWidth, 0, 0, this.screenWidth, this.screenHeight);
        if (this.lastDisposal == 2)
        {
          // restore the previous frame's area to the background colour
          int m = !this.hasTransparency ? this.frameBackground : 0;
          for (int i = 0; i < this.frameHeight; i++)
          {
            // Start of one row of the earlier frame's rectangle; for example, screen width 100,
            // frameTop 5 and frameLeft 10 give 510 for the first row.
            int j = (i + this.frameTop) * this.screenWidth + this.frameLeft;
            int k = j + this.frameWidth;
            while (j < k)
              colors[(j++)] = m;
          }
        }
      }
    }
    setPixels(this.pixels, this.activeColorTable, colors, this.screenWidth, this.screenHeight, this.interlaced, this.imageLeft, this.imageTop, this.imageWidth, this.imageHeight);
    this.currentBitmap = Bitmap.createBitmap(colors, this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_4444);
  }

  /**
   * Returns status: 2 when no data is set, otherwise the result of reading the header and contents
   * up to the first frame.
   */
  private int decodeImage()
  {
    resetDecoder();
    if (this.data != null)
    {
      readHeader();
      if (!isStopped())
      {
        readContents();
        if (this.frameCount < 0)
          this.status = 1;
      }
    }
    else
    {
      this.status = 2;
    }
    return this.status;
  }

  private void initLzw()
  {
    // b is the pixel count, and pixels grows to hold at least that many.
    this.state.b = (this.imageWidth * this.imageHeight);
    if ((this.pixels == null) || (this.pixels.length < this.state.b))
      this.pixels = new byte[this.state.b];
    if (this.prefix == null)
      this.prefix = new short[4096];
    if (this.suffix == null)
      this.suffix = new byte[4096];
    if (this.pixelStack == null)
      this.pixelStack = new byte[4097];
    this.state.o = readByte();
    // Sizes above 11 would make f exceed 12 bits, producing codes past the 4096-entry tables, so
    // the frame is rejected.
    if (this.state.o > 11)
    {
      this.status = 1;
      return;
    }
    // Example o = 8: d = 256, g = 257, c = 258, f = 9, e = 511.
    this.state.d = (1 << this.state.o);
    this.state.g = (1 + this.state.d);
    this.state.c = (this.state.d + 2);
    this.state.i = -1;
    this.state.f = (1 + this.state.o);
    this.state.e = ((1 << this.state.f) - 1);
    this.state.k = 0;
    // The first d entries map each code to its own byte value.
    while (this.state.k < this.state.d)
    {
      this.prefix[this.state.k] = 0;
      this.suffix[this.state.k] = (byte)this.state.k;
      this.state.k = (1 + this.state.k);
    }
    this.state.r = this.state.s = this.state.q = this.state.p = this.state.l = this.state.j = this.state.n = this.state.a = 0;
    // feed data sub-blocks to the native decoder until it reports the image complete
    do
    {
      this.state.l = readSubBlock();
    }
    while ((this.state.l > 0) && (decodeGif(this.blockBuffer, this.pixels, this.prefix, this.suffix, this.pixelStack, this.state) != 1));
    // Indexes from s up to b that the stream never reached are set to 0.
    for (int i = this.state.s; i < this.state.b; i++)
      this.pixels[i] = 0;
  }

  private boolean isStopped()
  {
	  if (status == 0 || status == -1) return false;
	  return true;
  }

  private void resetDecoder() {
	  status = 0;
	  frameCount = 0;
	  firstFrame = null;
	  globalColorTable = null;
	  localColorTable = null;
  }

  /**
   * Returns the next byte as 0..255, or -1 past the end without moving the cursor.
   */
  private int readByte() {
	  int result = -1;
	  if (dataPosition < data.length) {
		  result = 0xFF&data[dataPosition];
		  dataPosition++;
	  }
	  
	  return result;
  }

  /**
   * Reads a length byte, then that many bytes into blockBuffer, and returns the count; a
   * terminator or end of data returns 0, and a short block sets status 1.
   */
  private int readSubBlock() {
	  int len = 0;
	  blockSize = readByte();
	  if (blockSize > 0) {
		  try {
			  int n = 0;
			  while (len < this.blockSize) {
				  n = readBytes(blockBuffer, len, blockSize - len);
				  if (n == -1) break;
				  len += n;
			  }
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
		  if (len < blockSize) status = 1; 
	  }
	  return len;
  }

  /**
   * Consumes blocks until an image is read, the trailer is seen or an error occurs, so each call
   * adds at most one frame.
   */
  private void readContents()
  {
    boolean done = false;
    try {
      while (!done && !isStopped()) {
        switch (this.readByte()) {
          // Zero bytes between blocks are skipped.
          case 0:
            break;
          case 33:
            switch (readByte()) {
              case 249:
                readGraphicControl();
                break;
              // The first 11 bytes of the sub-block name the application; only the NETSCAPE2.0
              // block is parsed, others are skipped.
              case 255: {
                readSubBlock();
                String app = "";
                for (int i = 0; i < 11; i++) app += (char) blockBuffer[i];
                if (app.equals("NETSCAPE2.0")) {
                  readLoopCount();
                  break;
                }
                skipBlocks();
                break;
              }
              default:
                skipBlocks();
                break;
            }
            break;
          case 44:
            this.readFrame(true);
            return;
          case 59:
            done = true;
            break;
          // Any other byte marks the data bad, which ends the loop.
          default:
            this.status = 1;
            break;
        }
      }
    } catch (OutOfMemoryError e) {
      // stop reading new frames when memory runs out and replay the stored ones
      this.status = -1;
    }
  }

  /**
   * Skips the size byte, takes disposal from bits 2-4 and transparency from bit 0, and converts
   * the delay from hundredths to milliseconds (5 gives 50); the last byte is skipped.
   */
  private void readGraphicControl() {
	  readByte();
	  int packed = readByte();
	  disposalMethod = ((packed & 0x1C) >> 2);
	  // Storing 1 instead of 0 keeps lastDisposal non-zero, so the next canvas starts from this
	  // frame.
	  if (disposalMethod == 0) disposalMethod = 1;
	  hasTransparency = (packed & 1) != 0;
	  delayTime = (readShort() * 10);
	  transparentIndex = readByte();
	  readByte();
  }

  private void readHeader() {
	  String header = "";
	  // Reads all six signature bytes to keep the cursor aligned, but checks only the first three.
	  for (int i = 0; i < 6; i++) header += (char)readByte();
	  if (!header.startsWith("GIF")) status = 1;
	  else {
		  readLogicalScreen();
		  if (globalColorFlag && !this.isStopped()) {
			  globalColorTable = readColorTable(globalColorSize);
			  if (globalColorTable == null) status = 1; else backgroundColor = globalColorTable[bgColorIndex];
		  }
	  }
  }

  private void readLogicalScreen()
  {
    this.screenWidth = readShort();//逻辑屏幕的宽，单位是像素
    this.screenHeight = readShort();//逻辑屏幕的高，单位是像素
    int packed = this.readByte();//取出的字节，转换成二进制后分别对应着从左到右的各位
    this.globalColorFlag = ((packed & 0x80) != 0);//第1位是全局颜色列表标记
    this.globalColorSize = (2 << (packed & 0x7));//低3位定义全局颜色列表的大小，真正的大小是2的N+1次方
    this.bgColorIndex = readByte();//背景色在全局颜色列表中的索引
    this.pixelAspect = readByte();//像素宽高比
  }

  /**
   * Reads sub-blocks up to the terminator; a block starting with 1 carries a little-endian count,
   * so 1, 0x03, 0x00 gives 3.
   */
  private void readLoopCount()
  {
    do
    {
      readSubBlock();
      if (this.blockBuffer[0] == 1)
        this.loopCount = ((0xFF & this.blockBuffer[1]) | (0xFF & this.blockBuffer[2]) << 8);
    }
    while ((this.blockSize > 0) && (!isStopped()));
  }

  private int readShort()
  {
    // Little-endian: bytes 0x2C 0x01 give 300; at end of data the result is -1.
    return readByte() | readByte() << 8;
  }

  private void advanceState()
  {
    this.lastDisposal = this.disposalMethod;
    this.frameLeft = this.imageLeft;
    this.frameTop = this.imageTop;
    this.frameWidth = this.imageWidth;
    this.frameHeight = this.imageHeight;
    this.backupBitmap = this.previousBitmap;
    this.previousBitmap = this.currentBitmap;
    this.frameBackground = this.backgroundColor;
    // Resets per-frame control values, so a frame with no graphic control block gets disposal 0,
    // no transparency and zero delay.
    this.disposalMethod = 0;
    this.hasTransparency = false;
    this.delayTime = 0;
    this.localColorTable = null;
  }

  /**
   * Reads sub-blocks until a zero length or an error.
   */
  private void skipBlocks()
  {
    do
      readSubBlock();
    while ((this.blockSize > 0) && (!isStopped()));
  }

  /**
   * Restores the cursor and earlier-frame state saved in the GifFrame, then re-decodes the frame
   * without appending it; the base canvas still comes from previousBitmap and backupBitmap.
   */
  public Bitmap decodeFrame(GifFrame frame)
  {
    this.dataPosition = frame.dataPosition;
    this.disposalMethod = frame.disposal;
    this.hasTransparency = frame.hasTransparency;
    this.transparentIndex = frame.transparentIndex;
    this.lastDisposal = frame.lastDisposal;
    this.frameBackground = frame.frameBackground;
    this.decodedFrames = frame.frameIndex;
    this.frameLeft = frame.frameLeft;
    this.frameTop = frame.frameTop;
    this.frameWidth = frame.frameWidth;
    this.frameHeight = frame.frameHeight;
    readFrame(false);
    return this.currentBitmap;
  }

  public GifFrame getLastFrame()
  {
    return this.currentFrame;
  }

  public Bitmap getCurrentBitmap()
  {
    return this.currentBitmap;
  }

  public void setData(byte[] bytes)
  {
    this.data = bytes;
    this.dataPosition = 0;
    this.frameReady = false;
    decodeImage();
  }

  public GifFrame nextFrame()
  {
	  GifFrame current = null;
	  // The first call returns the head without advancing.
	  if (!firstRead) {
		  firstRead = true;
		  current = firstFrame;
	  } else if (currentFrame != null) {
		  // While still reading, another frame is pulled from the stream at the tail; if none is
		  // added, replay mode starts.
		  if (status == 0) {
			  if (currentFrame.next == null) readContents();
			  if (currentFrame.next == null) status = -1;
		  }
		  currentFrame = currentFrame.next;
		  // Past the tail, playback wraps to the head and drops the composed bitmaps, so the first
		  // frame is built on a blank canvas again.
		  if (currentFrame == null) {
			  currentFrame = firstFrame;
			  previousBitmap = null;
			  backupBitmap = null;
		  }
		  // In replay mode each returned frame is decoded again; while reading, readContents has
		  // already decoded it.
		  if (status == -1) decodeFrame(currentFrame);
		  current = currentFrame;
	  }
	  return current;
  }
  
  // LZW state shared with the native decoder, which reads these fields by name
  class DecodeState {
      public int a;
      public int b; // pixel count
      public int c; // next free code
      public int d; // clear code
      public int e; // code mask
      public int f; // code size
      public int g; // end-of-information code
      public int h;
      public int i; // previous code
      public int j;
      public int k; // table index during initialisation
      public int l; // current sub-block length
      public int m;
      public int n;
      public int o; // minimum code size
      public int p;
      public int q;
      public int r;
      public int s; // pixels written
  }
  
  /**
   * Returns 1 when the image is complete, which stops initLzw from feeding more sub-blocks.
   */
  public native int decodeGif(byte[] blockBuffer ,byte[] pixels, short[] prefix, byte[] suffix ,byte[] pixelStack, DecodeState state);
  /**
   * buildFrame passes the full-screen canvas as act and the frame's bounds.
   */
  public native void setPixels(byte[] pixels, int[] colorTab ,int[] act, int w, int h ,boolean interlace,int left, int top , int iWidth, int iHeight);
}
