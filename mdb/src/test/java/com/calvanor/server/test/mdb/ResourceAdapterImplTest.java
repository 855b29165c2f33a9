/*
 * Integration test that deploys the connector archive and the mdb classes into an embedded TomEE
 * container. It redirects System.out into a buffer and waits for log lines that mark each stage of
 * the adapter lifecycle: start, activation, work, messages, session close, deactivation and stop.
 * A second test checks that endpoint activation rejects an ActivationSpec that is not the
 * adapter's own type.
 */
package com.calvanor.server.test.mdb;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.Socket;

import javax.resource.NotSupportedException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.ResourceAdapter;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;
import org.junit.Test;

import com.calvanor.server.test.connector.ResourceAdapterImpl;

public class ResourceAdapterImplTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Test
	public void deliversMessagesToMessageHandlerBean() throws Exception {
		PrintStream console = System.out;
		// Autoflush makes each printed line visible to await at once.
		System.setOut(new PrintStream(out, true));
		try {
			try (Container container = new Container(new Configuration().randomHttpPort())) {
				container.deploy("connector", new File("../connector/target/connector-1.0-rar.rar"));
				container.deploy("mdb", new File("target/classes"));
				await("start ResourceAdapter");
				await("endpointActivation");
				((EjbTestBean) container.getJndiContext().lookup("java:global/mdb/EjbTestBean")).printService();
				await("\nWork\n");
				// Connects to the fixed port 9999, where the deployed adapter is expected to be
				// listening.
				try (Socket socket = new Socket("localhost", 9999)) {
					socket.getOutputStream().write("first\n".getBytes());
					// The pause makes it likely that the two writes arrive in separate reads,
					// which the server delivers as separate messages.
					Thread.sleep(500);
					socket.getOutputStream().write("second\n".getBytes());
				}
				await("Message received: first");
				await("Message received: second");
				// Closing the socket at the end of the try block makes the server's read return
				// end of stream.
				await("Closed session:");
			}
			// Closing the container undeploys both modules and drives the shutdown messages
			// awaited next.
			await("endpointDeactivation");
			await("Work completed");
			await("stop ResourceAdapter");
		} finally {
			// Restores the console even when an assertion fails.
			System.setOut(console);
		}
	}

	@Test(expected = NotSupportedException.class)
	public void rejectsForeignActivationSpec() throws Exception {
		// The test passes only if endpointActivation throws NotSupportedException for this
		// anonymous spec.
		new ResourceAdapterImpl().endpointActivation(null, new ActivationSpec() {
			public ResourceAdapter getResourceAdapter() {
				return null;
			}

			public void setResourceAdapter(ResourceAdapter resourceAdapter) {
			}

			public void validate() {
			}
		});
	}

	/**
	 * Polls up to 100 times at 100 ms, about 10 seconds. The whole captured output is searched, so
	 * text printed earlier also satisfies a later wait.
	 */
	private void await(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !out.toString().contains(text); i++) {
			Thread.sleep(100);
		}
		assertTrue(text, out.toString().contains(text));
	}

}
