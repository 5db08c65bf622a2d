package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: runs its executor, and sends the usage line when the
 * executor returns false.
 */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String usage) { super(usage); }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor.onCommand(sender, this, label, args);
		if (!done && !getUsage().isEmpty()) {
			sender.sendMessage(getUsage().replace("<command>", label));
		}
		return done;
	}
}
