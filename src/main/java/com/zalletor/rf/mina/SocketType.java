/*
 * Lists the two ways a connection can be opened: TCP or UDP.
 */
package com.zalletor.rf.mina;

/**
 * 连接方式
 */
public enum SocketType {
	TCP, UDP
}
