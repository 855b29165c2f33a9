/*
 * Message-driven bean that takes connector callbacks through MessageHandlerEndpoint and logs each
 * closed session and each received message to standard output.
 */
package com.calvanor.server.test.mdb;

import javax.ejb.MessageDriven;

import com.calvanor.server.test.connector.MessageHandlerEndpoint;

@MessageDriven(messageListenerInterface = MessageHandlerEndpoint.class)
public class MessageHandlerBean implements MessageHandlerEndpoint {

	@Override
	public void sessionClosed(Object session) throws Exception {

		System.out.println("Closed session:" + session);

	}

	@Override
	public void messageReceived(Object session, Object msg) throws Exception {
		// A null msg throws here, and the trim drops surrounding whitespace before logging.
		String message = msg.toString().trim();
		System.out.println("Message received: " + message);
	}

}
