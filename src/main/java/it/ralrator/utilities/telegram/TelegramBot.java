package it.ralrator.utilities.telegram;

import it.ralrator.utilities.udp.UDPServer;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class TelegramBot extends UDPServer {

	/**
	 * The token
	 */
	private String token;

	/**
	 * The telegram instance
	 */
	private Telegram telegram;

	public TelegramBot(int port, String salt, int packetSize, boolean debugPackets, String token) {
		super(port, salt, packetSize, debugPackets);
		this.token = token;
		this.telegram = new Telegram(this.token);
		// The receive loop starts inside the constructor, so it can call processPacket and the
		// abstract packetReceived before a subclass constructor has finished setting its fields.
		new Thread(new Runnable() {
			@Override
			public void run() {
				openConnection();
				// Each packet is handled on this single thread, so a slow packetReceived delays
				// the packets behind it.
				while (isRunning()) {
					try {
						// Errors from receiving are printed and the loop goes on while isRunning
						// is true.
						processPacket(receivePacket());
					} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Get telegram token
	 * @return token {@link String}
	 */
	public String getToken() {
		return this.token;
	}

	/**
	 * Get telegram instance
	 * @return telegram {@link Telegram}
	 */
	public Telegram getTelegram() {
		return this.telegram;
	}

	/**
	 * Send a message to the provided chat
	 * @param chatId chat id
	 * @param message message to send
	 */
	public void sendMessage(int chatId, String message) {
		this.telegram.sendMessage(chatId, message);
	}

	@Override
	public DatagramPacket processPacket(DatagramPacket packet) {
		try {
			// A packet that fails to parse is printed and dropped without calling packetReceived.
			final String message = parsePacket(packet);
			packetReceived(message);
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
			e.printStackTrace();
		}
		// The received packet is returned unchanged; no reply is built here.
		return packet;
	}

	/**
	 * Called when a packet is received
	 * @param message the parsed packet content
	 */
	public abstract void packetReceived(String message);

}
