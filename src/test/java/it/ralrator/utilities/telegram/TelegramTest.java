package it.ralrator.utilities.telegram;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

import standin.TelegramBotApi;

class TelegramTest {

	@Test
	void sendsMessageToChat() throws Exception {
		int port;
		// Port 0 lets the system pick a free port. The socket is closed right away so the endpoint
		// can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		TelegramBotApi.main(new String[] {String.valueOf(port)});
		System.setProperty("telegram.api", "http://127.0.0.1:" + port);
		Telegram telegram = new Telegram("123:token");
		telegram.sendMessage(42, "hello big\nworld now");
		telegram.sendMessage(42, "Caffè < 5 & #1+1=100% — Привет");
		// Line breaks come back as CRLF, and accented letters, markup characters and dashes come
		// back as HTML entities. Cyrillic passes unchanged.
		assertEquals(List.of("hello big\r\nworld now", "Caff&egrave; &lt; 5 &amp; #1+1=100% &mdash; Привет"), TelegramBotApi.CHATS.get("42"));
	}

	@Test
	void botReceivesPacketsOfItsSalt() throws Exception {
		int port;
		try (DatagramSocket socket = new DatagramSocket(0)) {
			port = socket.getLocalPort();
		}
		BlockingQueue<String> received = new LinkedBlockingQueue<>();
		TelegramBot bot = new TelegramBot(port, "salt", 1024, false, "1:x") {
			@Override
			public void packetReceived(String message) {
				received.add(message);
			}
		};
		// The bot listens on its own thread, so a datagram sent before it runs would be lost.
		while (!bot.isRunning()) {
			Thread.sleep(10);
		}
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try (DatagramSocket socket = new DatagramSocket()) {
			// The packet under the wrong salt goes first. It must fail to decrypt and be logged,
			// and the bot must still take the next one.
			for (byte[] data : new byte[][] {encrypt("other", "intruder"), encrypt("salt", "hello bot")}) {
				socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
			}
			assertEquals("hello bot", received.poll(5, TimeUnit.SECONDS));
		} finally {
			System.setErr(err);
		}
		assertTrue(received.isEmpty());
		assertTrue(printed.toString().contains("BadPaddingException"));
	}

	private static byte[] encrypt(String salt, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The AES key is the 32-byte SHA-256 digest of the salt, so this is AES-256.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(salt.getBytes(UTF_8)), "AES"));
		return cipher.doFinal(text.getBytes(UTF_8));
	}

}
