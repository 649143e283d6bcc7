package it.ralrator.utilities.formatter;

public class Formatter {

	/**
	 * Put the arguments in place of the % marks, in order: ("inventory.%.title", "shop") gives
	 * "inventory.shop.title". Marks past the last argument stay, arguments past the last mark are
	 * left out.
	 * @param text the text with % marks
	 * @param args the arguments
	 * @return the formatted text
	 */
	public static String formatTextDefault(String text, Object... args) {
		StringBuilder builder = new StringBuilder();
		int next = 0;
		// There is no escape: while arguments remain, every % is replaced. ("100%", 5) gives
		// "1005".
		for (char c : text.toCharArray()) {
			if (c == '%' && next < args.length) {
				builder.append(args[next++]);
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}

}
