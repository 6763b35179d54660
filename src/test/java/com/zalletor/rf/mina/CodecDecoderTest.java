package com.zalletor.rf.mina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Queue;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

public class CodecDecoderTest {

	private static byte[] frame(String cmd, int... data) {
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
		Queue<Object> split = feed(new CodecDecoder(), new ProtocolCodecSession(), first, rest);
		assertEquals(1, split.size());
		assertArrayEquals(a, (byte[]) split.poll());
	}
}
