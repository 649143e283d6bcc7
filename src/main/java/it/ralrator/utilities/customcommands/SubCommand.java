package it.ralrator.utilities.customcommands;

import it.ralrator.utilities.parameter.Parameter;

/**
 * A {@link Command} held by another command and matched on the word after the command's own.
 * A subcommand holds no subcommands of its own.
 */
public abstract class SubCommand extends Command {

	/**
	 * @param name the word that runs the subcommand, after the command's
	 * @param aliases other words that run it (an empty array for none)
	 * @param syntaxMessage the usage text sent on a syntax error
	 * @param parameterTypes the {@link Parameter.Type} of each word after the subcommand's, in order
	 */
	protected SubCommand(String name, String[] aliases, String syntaxMessage, Parameter.Type... parameterTypes) {
		// No subcommands are passed, so the varargs array is empty and hasSubCommands() gives
		// false.
		super(name, aliases, syntaxMessage, parameterTypes);
	}

}
