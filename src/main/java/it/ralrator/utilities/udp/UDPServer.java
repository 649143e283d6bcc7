package it.ralrator.utilities.udp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class UDPServer {

	/**
	 * The port
	 */
	private final int port;

	/**
	 * The salt the packets' key is made from
	 */
	private final String salt;

	/**
	 * The max size of a packet
	 */
	private final int packetSize;

	/**
	 * If the packets are printed
	 */
	private final boolean debugPackets;

	/**
	 * The socket, once the connection is open
	 */
	private DatagramSocket socket;

	/**
	 * packetSize is the size of the receive buffer. The bytes of a longer datagram past that size
	 * are discarded.
	 */
	public UDPServer(int port, String salt, int packetSize, boolean debugPackets) {
		this.port = port;
		this.salt = salt;
		this.packetSize = packetSize;
		this.debugPackets = debugPackets;
	}

	/**
	 * Bind the port
	 */
	public void openConnection() {
		try {
			// On failure the socket stays null, so isRunning() answers false.
			this.socket = new DatagramSocket(this.port);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get if the server is running
	 * @return if the port is bound and not closed
	 */
	public boolean isRunning() {
		return this.socket != null && !this.socket.isClosed();
	}

	/**
	 * Wait for a packet of up to packetSize bytes, printed when debugPackets
	 * @return the packet
	 */
	public DatagramPacket receivePacket() throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		// Each call gets a new buffer, so a packet already returned is not overwritten by the next
		// one.
		DatagramPacket packet = new DatagramPacket(new byte[this.packetSize], this.packetSize);
		try {
			this.socket.receive(packet);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (this.debugPackets) {
			// Decrypted only to print it. With debugPackets on, a packet that does not decrypt
			// makes this method throw.
			System.out.println(packet.getSocketAddress() + ": " + parsePacket(packet));
		}
		return packet;
	}

	/**
	 * Process a received packet
	 * @param packet the packet
	 * @return the answer
	 */
	public abstract DatagramPacket processPacket(DatagramPacket packet);

	/**
	 * Decrypt a packet: AES (ECB, PKCS5 padding) with the SHA-256 of the salt as key
	 * @param packet the packet
	 * @return the text
	 */
	public String parsePacket(DatagramPacket packet) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// A SHA-256 digest is 32 bytes, so the key is a 256-bit AES key.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(this.salt.getBytes("UTF-8")), "AES"));
		// Only the received length is decrypted, not the whole buffer, and that length must be a
		// multiple of 16 bytes.
		return new String(cipher.doFinal(packet.getData(), packet.getOffset(), packet.getLength()), "UTF-8");
	}

}
