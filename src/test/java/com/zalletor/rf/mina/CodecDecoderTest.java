/*
 * Tests how CodecDecoder splits the TCP byte stream into "hd" frames. frame builds a frame: "hd",
 * the whole frame's length as two big-endian bytes, a two-letter command, then the data. feed
 * hands each read to one decoder and session in order, so bytes of an unfinished frame carry over
 * in the session between reads. The decoder must emit whole frames from a single read, from joined
 * frames and from split frames. Bytes already pending must be completed first even when the next
 * read happens to begin with "hd".
 */
package com.zalletor.rf.mina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Queue;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

public class CodecDecoderTest {

	private static byte[] frame(String cmd, int... data) {
		// frame("cl", 0, 1, 2) is 9 bytes, with f[2] = 0 and f[3] = 9.
		byte[] f = new byte[6 + data.length];
		f[0] = 'h'; f[1] = 'd';
		f[2] = (byte) (f.length >> 8); f[3] = (byte) f.length;
		f[4] = (byte) cmd.charAt(0); f[5] = (byte) cmd.charAt(1);
		for (int i = 0; i < data.length; i++) f[6 + i] = (byte) data[i];
		return f;
	}

	private static Queue<Object> feed(CodecDecoder decoder, ProtocolCodecSession session, byte[]... reads) throws Exception {
		for (byte[] read : reads) {
			decoder.decode(session, IoBuffer.wrap(read), session.getDecoderOutput());
		}
		return session.getDecoderOutputQueue();
	}

	@Test
	public void wholeJoinedAndSplitFramesComeOutWhole() throws Exception {
		byte[] a = frame("cl", 0, 1, 2);
		byte[] b = frame("hb", 0, 0);

		Queue<Object> whole = feed(new CodecDecoder(), new ProtocolCodecSession(), a);
		assertEquals(1, whole.size());
		assertArrayEquals(a, (byte[]) whole.poll());

		byte[] joined = new byte[a.length + b.length];
		System.arraycopy(a, 0, joined, 0, a.length);
		System.arraycopy(b, 0, joined, a.length, b.length);
		Queue<Object> two = feed(new CodecDecoder(), new ProtocolCodecSession(), joined);
		assertEquals(2, two.size());
		assertArrayEquals(a, (byte[]) two.poll());
		assertArrayEquals(b, (byte[]) two.poll());

		byte[] first = new byte[5], rest = new byte[a.length - 5];
		System.arraycopy(a, 0, first, 0, 5);
		System.arraycopy(a, 5, rest, 0, rest.length);
		// The split falls after 5 bytes, inside the header, so the length is already known but the
		// command is not.
		Queue<Object> split = feed(new CodecDecoder(), new ProtocolCodecSession(), first, rest);
		assertEquals(1, split.size());
		assertArrayEquals(a, (byte[]) split.poll());
	}

	private static byte[] part(byte[] b, int from, int to) {
		byte[] p = new byte[to - from];
		System.arraycopy(b, from, p, 0, p.length);
		return p;
	}

	@Test
	public void pendingBytesComeBeforeAReadThatBeginsWithHd() throws Exception {
		// the data bytes 'h' 'd' begin the second read of each split frame
		byte[] a = frame("cl", 'h', 'd', 0, 10);
		Queue<Object> exact = feed(new CodecDecoder(), new ProtocolCodecSession(), part(a, 0, 6), part(a, 6, 10));
		assertEquals(1, exact.size());
		assertArrayEquals(a, (byte[]) exact.poll());

		// Here the second read looks like a header claiming 255 bytes; the frame is only 13 bytes
		// and ends with the third read.
		byte[] c = frame("cl", 'h', 'd', 0, 0xFF, 1, 2, 3);
		Queue<Object> shorter = feed(new CodecDecoder(), new ProtocolCodecSession(), part(c, 0, 6), part(c, 6, 10), part(c, 10, 13));
		assertEquals(1, shorter.size());
		assertArrayEquals(c, (byte[]) shorter.poll());

		byte[] d = frame("cl", 'h', 'd', 0, 5);
		byte[] b = frame("hb", 0, 0);
		// The second read holds the last 4 bytes of d, which look like a header claiming 5, then
		// all of b. Both frames must come out.
		byte[] more = new byte[4 + b.length];
		System.arraycopy(d, 6, more, 0, 4);
		System.arraycopy(b, 0, more, 4, b.length);
		ProtocolCodecSession session = new ProtocolCodecSession();
		Queue<Object> longer = feed(new CodecDecoder(), session, part(d, 0, 6), more);
		assertEquals(2, longer.size());
		assertArrayEquals(d, (byte[]) longer.poll());
		assertArrayEquals(b, (byte[]) longer.poll());
		// Nothing is left pending once both frames are out.
		assertNull(session.getAttribute("unUseBuffer"));
	}
}
