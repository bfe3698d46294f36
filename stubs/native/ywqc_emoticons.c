/*
 * Stand-in for the native library ywqc_emoticons (absent): the two native methods of
 * com.norromex.libview.GifDecoder.
 *
 * decodeGif: LZW-decodes one data sub-block of a GIF image into colour indexes. GifDecoder.initLzw
 * sets up the tables and the DecodeState, then calls this once per sub-block (state.l bytes in
 * blockBuffer) until it returns 1 (image complete, end code or bad code). The decoder's state is
 * kept between calls in DecodeState:
 *   b pixel count, c next free code, d clear code, e code mask, f code size, g end code,
 *   i previous code (-1 after a clear), l sub-block length, o minimum code size, s pixels written,
 *   a bit buffer, j bits in the buffer, n first index of the last string, p pixel stack top.
 * setPixels: copies the image's indexes into the screen-sized ARGB array through the colour table
 * (entries 0 - transparent - leave the pixel as it was), de-interlacing if needed.
 */
#include <jni.h>

#define MAX_CODES 4096

static jfieldID field(JNIEnv *env, jclass cls, const char *name) {
	return (*env)->GetFieldID(env, cls, name, "I");
}

JNIEXPORT jint JNICALL Java_com_norromex_libview_GifDecoder_decodeGif(JNIEnv *env, jobject self,
		jbyteArray blockBuffer, jbyteArray pixelsArray, jshortArray prefixArray, jbyteArray suffixArray,
		jbyteArray stackArray, jobject state) {
	jclass cls = (*env)->GetObjectClass(env, state);
	jfieldID fa = field(env, cls, "a"), fb = field(env, cls, "b"), fc = field(env, cls, "c"),
		fd = field(env, cls, "d"), fe = field(env, cls, "e"), ff = field(env, cls, "f"),
		fg = field(env, cls, "g"), fi = field(env, cls, "i"), fj = field(env, cls, "j"),
		fl = field(env, cls, "l"), fn = field(env, cls, "n"), fo = field(env, cls, "o"),
		fp = field(env, cls, "p"), fs = field(env, cls, "s");
	if (!fa || !fb || !fc || !fd || !fe || !ff || !fg || !fi || !fj || !fl || !fn || !fo || !fp || !fs)
		return 1;

	int npix = (*env)->GetIntField(env, state, fb);
	int available = (*env)->GetIntField(env, state, fc);
	int clear = (*env)->GetIntField(env, state, fd);
	int codeMask = (*env)->GetIntField(env, state, fe);
	int codeSize = (*env)->GetIntField(env, state, ff);
	int endCode = (*env)->GetIntField(env, state, fg);
	int oldCode = (*env)->GetIntField(env, state, fi);
	int count = (*env)->GetIntField(env, state, fl);
	int dataSize = (*env)->GetIntField(env, state, fo);
	unsigned int datum = (unsigned int) (*env)->GetIntField(env, state, fa);
	int bits = (*env)->GetIntField(env, state, fj);
	int first = (*env)->GetIntField(env, state, fn);
	int top = (*env)->GetIntField(env, state, fp);
	int pi = (*env)->GetIntField(env, state, fs);

	jsize blockLen = (*env)->GetArrayLength(env, blockBuffer);
	jsize pixLen = (*env)->GetArrayLength(env, pixelsArray);
	if (count > blockLen) count = blockLen;
	if (npix > pixLen) npix = pixLen;

	jbyte *block = (*env)->GetByteArrayElements(env, blockBuffer, NULL);
	jbyte *pixels = (*env)->GetByteArrayElements(env, pixelsArray, NULL);
	jshort *prefix = (*env)->GetShortArrayElements(env, prefixArray, NULL);
	jbyte *suffix = (*env)->GetByteArrayElements(env, suffixArray, NULL);
	jbyte *stack = (*env)->GetByteArrayElements(env, stackArray, NULL);

	int bi = 0;
	int done = 0;
	while (pi < npix) {
		if (top == 0) {
			if (bits < codeSize) {
				if (bi >= count)
					break; /* need the next sub-block */
				datum |= ((unsigned int) (block[bi++] & 0xff)) << bits;
				bits += 8;
				continue;
			}
			int code = (int) (datum & (unsigned int) codeMask);
			datum >>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = dataSize + 1;
				codeMask = (1 << codeSize) - 1;
				available = clear + 2;
				oldCode = -1;
				continue;
			}
			if (code == endCode || code > available) {
				done = 1;
				break;
			}
			if (oldCode == -1) {
				stack[top++] = suffix[code];
				oldCode = code;
				first = code;
				continue;
			}
			int inCode = code;
			if (code == available) {
				stack[top++] = (jbyte) first;
				code = oldCode;
			}
			while (code > clear && top < MAX_CODES) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (jbyte) first;
			if (available < MAX_CODES) {
				prefix[available] = (jshort) oldCode;
				suffix[available] = (jbyte) first;
				available++;
				if ((available & codeMask) == 0 && available < MAX_CODES) {
					codeSize++;
					codeMask += available;
				}
			}
			oldCode = inCode;
		}
		top--;
		pixels[pi++] = stack[top];
	}
	if (pi >= npix)
		done = 1;

	(*env)->ReleaseByteArrayElements(env, stackArray, stack, 0);
	(*env)->ReleaseByteArrayElements(env, suffixArray, suffix, 0);
	(*env)->ReleaseShortArrayElements(env, prefixArray, prefix, 0);
	(*env)->ReleaseByteArrayElements(env, pixelsArray, pixels, 0);
	(*env)->ReleaseByteArrayElements(env, blockBuffer, block, JNI_ABORT);

	(*env)->SetIntField(env, state, fc, available);
	(*env)->SetIntField(env, state, fe, codeMask);
	(*env)->SetIntField(env, state, ff, codeSize);
	(*env)->SetIntField(env, state, fi, oldCode);
	(*env)->SetIntField(env, state, fa, (jint) datum);
	(*env)->SetIntField(env, state, fj, bits);
	(*env)->SetIntField(env, state, fn, first);
	(*env)->SetIntField(env, state, fp, top);
	(*env)->SetIntField(env, state, fs, pi);
	return done;
}

JNIEXPORT void JNICALL Java_com_norromex_libview_GifDecoder_setPixels(JNIEnv *env, jobject self,
		jbyteArray pixelsArray, jintArray colorTab, jintArray act, jint w, jint h, jboolean interlace,
		jint left, jint top, jint iWidth, jint iHeight) {
	if (pixelsArray == NULL || colorTab == NULL || act == NULL)
		return;
	jsize pixLen = (*env)->GetArrayLength(env, pixelsArray);
	jsize colLen = (*env)->GetArrayLength(env, colorTab);
	jsize destLen = (*env)->GetArrayLength(env, act);
	jbyte *pixels = (*env)->GetByteArrayElements(env, pixelsArray, NULL);
	jint *colors = (*env)->GetIntArrayElements(env, colorTab, NULL);
	jint *dest = (*env)->GetIntArrayElements(env, act, NULL);

	int pass = 1, inc = 8, iline = 0;
	for (int i = 0; i < iHeight; i++) {
		int line = i;
		if (interlace) {
			if (iline >= iHeight) {
				pass++;
				switch (pass) {
				case 2: iline = 4; break;
				case 3: iline = 2; inc = 4; break;
				case 4: iline = 1; inc = 2; break;
				}
			}
			line = iline;
			iline += inc;
		}
		line += top;
		if (line < 0 || line >= h)
			continue;
		int k = line * w;
		int dx = k + left;
		int dlim = dx + iWidth;
		if (k + w < dlim)
			dlim = k + w;
		int sx = i * iWidth;
		for (; dx < dlim; dx++, sx++) {
			if (sx >= pixLen || dx >= destLen)
				break;
			int index = pixels[sx] & 0xff;
			if (dx < 0 || index >= colLen)
				continue;
			int c = colors[index];
			if (c != 0)
				dest[dx] = c;
		}
	}

	(*env)->ReleaseIntArrayElements(env, act, dest, 0);
	(*env)->ReleaseIntArrayElements(env, colorTab, colors, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, pixelsArray, pixels, JNI_ABORT);
}
