/*
 * Hands MINA a new CodecDecoder and CodecEncoder per call. Neither class has fields, and
 * partial-packet state is kept on the session rather than in the decoder.
 */
package com.zalletor.rf.mina;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class CodecFactory implements ProtocolCodecFactory {

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return new CodecDecoder();
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return new CodecEncoder();
    }

}
