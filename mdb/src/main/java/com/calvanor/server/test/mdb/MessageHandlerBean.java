package com.calvanor.server.test.mdb;

import javax.ejb.MessageDriven;

@MessageDriven(messageListenerInterface = com.calvanor.server.test.connector.MessageHandlerEndpoint.class)
public class MessageHandlerBean implements com.calvanor.server.test.connector.MessageHandlerEndpoint {

	@Override
	public void sessionClosed(Object session) throws Exception {

		System.out.println("Closed session:" + session);

	}

	@Override
	public void messageReceived(Object session, Object msg) throws Exception {
		String message = msg.toString().trim();
		System.out.println("Message received: " + message);
	}

}
