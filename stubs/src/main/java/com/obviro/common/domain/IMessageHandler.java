package com.obviro.common.domain;

/**
 * Stand-in for the host's message bus: a handler of one message type.
 */
public interface IMessageHandler<M> {

	void handle(M message);
}
