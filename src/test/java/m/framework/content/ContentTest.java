/*
 * Checks that MultiContent reads its parts in order as one stream, that an empty part adds
 * nothing, and that it reports the joined length and a hex string of the bytes.
 */
package m.framework.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/** Content parts joined by MultiContent read as one stream. */
public class ContentTest {

	@Test
	public void partsAreReadAsOneConcatenatedStream() throws Throwable {
		MultiContent content = new MultiContent()
				.add(new ByteArrayContent().append("head:".getBytes("UTF-8")))
				.add(new ByteArrayContent())
				.add(new ByteArrayContent().append(new byte[] { 0x0f, (byte) 0xa0 }));
		ByteArrayOutputStream read = new ByteArrayOutputStream();
		try (InputStream in = content.openStream()) {
			// A 3-byte buffer makes reads cross the boundaries between parts; each read's count n,
			// not the buffer size, says how many bytes to keep.
			byte[] buffer = new byte[3];
			for (int n; (n = in.read(buffer)) != -1;) {
				read.write(buffer, 0, n);
			}
		}
		assertArrayEquals(new byte[] { 'h', 'e', 'a', 'd', ':', 0x0f, (byte) 0xa0 }, read.toByteArray());
		// 5 bytes of "head:" plus 0 plus 2 gives 7.
		assertEquals(7, content.length());
		// toString gives the bytes in lowercase hex: the five ASCII codes of "head:" followed by
		// 0f and a0.
		assertEquals("686561643a0fa0", content.toString());
	}
}
