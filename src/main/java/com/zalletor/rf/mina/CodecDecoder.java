/*
 * Frames an incoming byte stream into packets that start with the bytes 104, 100 and a 2-byte
 * big-endian length that counts the header itself. MINA calls doDecode with each read. doDecode
 * handles reads that begin with a header. Reads with no header go to incompleteBufWithNoHead. Any
 * run of bytes that may hold several packets goes to splitPacket. Bytes that cannot yet form a
 * packet are kept in the session attribute "unUseBuffer" and joined to the next read. doDecode
 * always returns false.
 */
package com.zalletor.rf.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class CodecDecoder extends CumulativeProtocolDecoder {

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) throws Exception {
		System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");

		// bytes left over from earlier reads, kept on the session
		byte[] ub = null;
		String pp = "";
		if (session.containsAttribute("unUseBuffer")) {
			ub = (byte[]) session.getAttribute("unUseBuffer");
			System.out.println("" + ub.length + "");
		}

		// Apart from the bad-length branch, every path drains `in` completely. Leftovers therefore
		// live only in "unUseBuffer", never in MINA's accumulated buffer.
		int remain = in.remaining();
		if (remain <= 0) {	
			byte[] readBytes = new byte[remain];
			in.get(readBytes);
			for (int i = 0; i < remain; i++) {
				pp += (Integer.toHexString(readBytes[i] & 0xFF) + "");
			}
			System.out
					.println("" + pp + "" + session.getRemoteAddress());
			// close(false) is MINA's non-immediate close, so queued writes can still flush before
			// the session ends.
			session.close(false);
			return false;
		} else if (remain < 4) {	
			byte[] oldBuffer = new byte[remain];
			in.get(oldBuffer);
			for (int i = 0; i < remain; i++) {
				pp += (Integer.toHexString(oldBuffer[i] & 0xFF) + "");
			}
			System.out.println("\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\ufffd: " + pp + ""
					+ session.getRemoteAddress());
			
			// The 1 to 3 bytes already read act as the "head", and `in` is now empty, so `remain`
			// covers all of them.
			byte[] result = incompleteBufWithNoHead(session, in, ub, oldBuffer, remain, out);
			if(result == null) return false;
			out.write(result);
			return false;
		} else {	
			byte[] head = new byte[4];
			in.get(head);

			// packet header starts with 'h' 'd', followed by a 2-byte big-endian total length
			if (head[0] == 104 && head[1] == 100) {	
				// Shift binds tighter than the masks, so this is (hi << 8) | lo read as unsigned.
				// For example, bytes 0x01 and 0x20 give 288, a packet of 288 bytes including these
				// 4.
				int len = 0xFF00 & head[2] << 8 | 0xFF & head[3];
				// A 0 length or one of 1024 or more is treated as corrupt, and the session is
				// dropped.
				if (len <= 0 || len >= 1024) {
					for (int i = 0; i < head.length; i++) {
						pp += (Integer.toHexString(head[i] & 0xFF) + "");
					}
					System.out.println("" + pp + ""
							+ session.getRemoteAddress());
					session.close(false);
					return false;
				}

				byte[] result = null;
				// The read is exactly one whole packet. Any pending bytes are discarded along with
				// the attribute.
				if (remain == len) {	
					System.out.println("");
					int rem = in.remaining();
					byte[] buff = new byte[rem];
					in.get(buff);

					result = new byte[len];
					System.arraycopy(head, 0, result, 0, 4);
					System.arraycopy(buff, 0, result, 4, rem);

					session.setAttribute("unUseBuffer", null);
				} else {	
					System.out.println("");

					// With nothing pending, the read may hold several packets or a tail.
					// splitPacket writes the whole packets, and the tail becomes the new pending
					// bytes.
					if (ub == null) {
						int rem = in.remaining();
						byte[] buff = new byte[rem];
						in.get(buff);

						byte[] oldBuffer = new byte[remain];
						System.arraycopy(head, 0, oldBuffer, 0, 4);
						System.arraycopy(buff, 0, oldBuffer, 4, rem);

						byte[] surplus = splitPacket(oldBuffer, out);

						session.setAttribute("unUseBuffer", surplus);

						if (surplus != null) {
							for (int i = 0; i < surplus.length; i++) {
								pp += (Integer.toHexString(surplus[i] & 0xFF) + "");
							}
							System.out.println("\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\ufffd: " + pp + ""
									+ session.getRemoteAddress());
						}
						return false;
					} else if (len == ub.length + remain) {	
						System.out.println("");
						int rem = in.remaining();
						byte[] buff = new byte[rem];
						in.get(buff);

						result = new byte[len];

						System.arraycopy(ub, 0, result, 0, ub.length);
						System.arraycopy(head, 0, result, ub.length, 4);
						System.arraycopy(buff, 0, result, ub.length + 4, rem);

						session.setAttribute("unUseBuffer", null);
					} else if (len > ub.length + remain) {	
						System.out.println("");
						int rem = in.remaining();
						byte[] buff = new byte[rem];
						in.get(buff);

						byte[] oldBuffer = new byte[ub.length + remain];

						System.arraycopy(ub, 0, oldBuffer, 0, ub.length);
						System.arraycopy(head, 0, oldBuffer, ub.length, 4);
						System.arraycopy(buff, 0, oldBuffer, ub.length + 4, rem);

						session.setAttribute("unUseBuffer", oldBuffer);

						for (int i = ub.length; i < ub.length + remain; i++) {
							pp += (Integer.toHexString(oldBuffer[i] & 0xFF) + "");
						}
						System.out.println("\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\ufffd: " + pp + ""
								+ session.getRemoteAddress());
						return false;
					} else {	
						System.out.println("");
						int rem = in.remaining();
						byte[] buff = new byte[rem];
						in.get(buff);

						byte[] oldBuffer = new byte[ub.length + remain];

						System.arraycopy(ub, 0, oldBuffer, 0, ub.length);
						System.arraycopy(head, 0, oldBuffer, ub.length, 4);
						System.arraycopy(buff, 0, oldBuffer, ub.length + 4, rem);

						byte[] surplus = splitPacket(oldBuffer, out);

						session.setAttribute("unUseBuffer", surplus);

						if (surplus != null) {
							for (int i = 0; i < surplus.length; i++) {
								pp += (Integer.toHexString(surplus[i] & 0xFF) + "");
							}
							System.out.println("\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\ufffd: " + pp + ""
									+ session.getRemoteAddress());
						}
						return false;
					}
				}
				out.write(result);
				return false;
			} else {	
				// The first 4 bytes are not a header, so they are treated as the continuation of
				// earlier data.
				byte[] result = incompleteBufWithNoHead(session, in, ub, head, remain, out);
				if(result == null) return false;
				out.write(result);
			}
		}

		return false;
	}

	/**
	 * Joins `head` (bytes already taken from `in`) and the rest of `in` with any pending bytes. It
	 * returns a finished packet only when pending header length matches exactly. Otherwise it
	 * updates "unUseBuffer" (splitPacket may write packets to `out` directly) and returns null.
	 */
	public byte[] incompleteBufWithNoHead(IoSession session, IoBuffer in, byte[] ub, byte[] head, int remain, ProtocolDecoderOutput out) throws Exception {
		String pp = "";
		// This read has no header and nothing is pending, so it is kept as-is in case a later read
		// completes it.
		if (ub == null) {
			System.out.println("");
			int rem = in.remaining();
			byte[] buff = new byte[rem];
			in.get(buff);

			byte[] oldBuffer = new byte[remain];
			System.arraycopy(head, 0, oldBuffer, 0, head.length);
			System.arraycopy(buff, 0, oldBuffer, head.length, rem);
			session.setAttribute("unUseBuffer", oldBuffer);

			for (int i = 0; i < remain; i++) {
				pp += (Integer.toHexString(oldBuffer[i] & 0xFF) + "");
			}
			System.out.println("\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\ufffd: " + pp + ""
					+ session.getRemoteAddress());
			return null;
		} else {
			// pending bytes begin with a packet header
			if (ub.length >= 4 && ub[0] == 104 && ub[1] == 100) {
				// The length comes from the pending bytes' header, because that header started the
				// packet being rebuilt.
				int len = 0xFF00 & ub[2] << 8 | 0xFF & ub[3];
				// The declared length equals pending plus this read, so the packet is complete and
				// is returned for the caller to write.
				if (len == ub.length + remain) {	
					System.out.println("");
					int rem = in.remaining();
					byte[] buff = new byte[rem];
					in.get(buff);

					byte[] result = new byte[len];

					System.arraycopy(ub, 0, result, 0, ub.length);
					System.arraycopy(head, 0, result, ub.length, head.length);
					System.arraycopy(buff, 0, result, ub.length + head.length,
							rem);

					session.setAttribute("unUseBuffer", null);
					return result;
				} else if (len > ub.length + remain) {	
					System.out.println("");
					int rem = in.remaining();
					byte[] buff = new byte[rem];
					in.get(buff);

					byte[] oldBuffer = new byte[ub.length + remain];

					System.arraycopy(ub, 0, oldBuffer, 0, ub.length);
					System.arraycopy(head, 0, oldBuffer, ub.length, head.length);
					System.arraycopy(buff, 0, oldBuffer, ub.length
							+ head.length, rem);

					session.setAttribute("unUseBuffer", oldBuffer);

					for (int i = ub.length; i < ub.length + remain; i++) {
						pp += (Integer.toHexString(oldBuffer[i] & 0xFF) + "");
					}
					System.out.println("\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\ufffd: " + pp + ""
							+ session.getRemoteAddress());
					return null;
				} else {	
					System.out.println("");
					int rem = in.remaining();
					byte[] buff = new byte[rem];
					in.get(buff);

					byte[] oldBuffer = new byte[ub.length + remain];

					System.arraycopy(ub, 0, oldBuffer, 0, ub.length);
					System.arraycopy(head, 0, oldBuffer, ub.length, head.length);

					System.arraycopy(buff, 0, oldBuffer, ub.length
							+ head.length, rem);

					byte[] surplus = splitPacket(oldBuffer, out);

					session.setAttribute("unUseBuffer", surplus);

					if (surplus != null) {
						for (int i = 0; i < surplus.length; i++) {
							pp += (Integer.toHexString(surplus[i] & 0xFF) + "");
						}
						System.out.println("" + pp + ""
								+ session.getRemoteAddress());
					}
					return null;
				}
			} else {
				// Headerless pending data keeps growing only while the total stays under 1024
				// bytes.
				if (1024 > ub.length + remain) {	
					System.out.println("");
					int rem = in.remaining();
					byte[] buff = new byte[rem];
					in.get(buff);

					byte[] oldBuffer = new byte[ub.length + remain];
					System.arraycopy(ub, 0, oldBuffer, 0, ub.length);
					System.arraycopy(head, 0, oldBuffer, ub.length, head.length);
					System.arraycopy(buff, 0, oldBuffer, ub.length
							+ head.length, rem);
					session.setAttribute("unUseBuffer", oldBuffer);

					for (int i = ub.length; i < ub.length + remain; i++) {
						pp += (Integer.toHexString(oldBuffer[i] & 0xFF) + "");
					}
					System.out.println("\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\ufffd: " + pp + ""
							+ session.getRemoteAddress());
				} else {	
					// too much headerless data: drop the pending bytes and keep only this read
					System.out.println("");
					int rem = in.remaining();
					byte[] buff = new byte[rem];
					in.get(buff);

					byte[] oldBuffer = new byte[remain];
					System.arraycopy(head, 0, oldBuffer, 0, head.length);
					System.arraycopy(buff, 0, oldBuffer, head.length, rem);
					session.setAttribute("unUseBuffer", oldBuffer);

					for (int i = 0; i < remain; i++) {
						pp += (Integer.toHexString(oldBuffer[i] & 0xFF) + "");
					}
					System.out.println("\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\ufffd: " + pp + ""
							+ session.getRemoteAddress());
				}
				return null;
			}
		}
	}

	/**
	 * Writes every complete packet in bb to out and returns the trailing
	 * incomplete bytes, or null if nothing is left.
	 */
	protected byte[] splitPacket(byte[] bb, ProtocolDecoderOutput out)
			throws Exception {

		int start = 0;
		// The loop stops at the first offset lacking 4 bytes or the header bytes. Whatever follows
		// is returned unparsed.
		while (start + 4 <= bb.length && bb[start + 0] == 104 && bb[start + 1] == 100) {
			int len = 0xFF00 & bb[start + 2] << 8 | 0xFF & bb[start + 3];

			// A length under 4 would not move `start` past the header (0 would loop forever). A
			// packet running past the end is left as the tail.
			if (len < 4 || start + len > bb.length) {
				break;
			}
			byte[] dd = new byte[len];
			System.arraycopy(bb, start, dd, 0, len);
			out.write(dd);
			start = start + len;
		}

		// For example, 30 bytes holding a 12-byte packet, then a header declaring 20, yields one
		// write and an 18-byte return.
		if (start < bb.length) {
			int len = bb.length - start;
			byte[] dd = new byte[len];
			System.arraycopy(bb, start, dd, 0, len);
			return dd;
		} else {
			return null;
		}
	}
}
