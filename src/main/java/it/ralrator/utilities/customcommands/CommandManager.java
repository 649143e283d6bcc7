package it.ralrator.utilities.customcommands;

/**
 * The base of the command managers: a manager keeps the {@link Command}s it is given and
 * dispatches them.
 */
public abstract class CommandManager {

	/**
	 * Register a command. The base keeps nothing and only returns the command; a subclass
	 * overrides this to keep it.
	 * @param command {@link Command}
	 * @return command {@link Command}
	 */
	public Command registerCommand(Command command) {
		// Because the command comes back, a caller can register it and keep it in one expression.
		return command;
	}

}
