/*
 * Sends each outbound byte array to the session unchanged, with no framing added. It copies the
 * array into an auto-expanding buffer and writes that buffer.
 */
package com.zalletor.rf.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class CodecEncoder implements ProtocolEncoder {
	
	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out)
			throws Exception {
		byte[] bb = (byte[]) message;		
		System.out.println("" + bb.length);		
		// An empty array produces no write at all.
		if (bb.length == 0){
			System.out.println("");
			return;
		}
		
		IoBuffer buffer = IoBuffer.allocate(1024).setAutoExpand(true);
		String pp = "";
        for (int i = 0; i < bb.length; i++){
            buffer.put(bb[i]);
            pp += (Integer.toHexString(bb[i] & 0xFF) + "");
        }
        
        System.out.println("" + session.getRemoteAddress() + "" + pp);
        
        // The flip resets the position to 0 so the written buffer exposes exactly the bytes put.
        buffer.flip();		
        try {
            out.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

	@Override
	public void dispose(IoSession session) throws Exception {
	}

}
