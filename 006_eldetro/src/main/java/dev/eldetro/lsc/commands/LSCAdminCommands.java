/*
 * Routes each /lifestealcore invocation to one of the admin sub-command objects held as fields.
 * The name is checked first, then the ADMIN permission; a refusal gets a configured message and
 * sound. The first argument picks the handler by case-insensitive match, and handlers that take
 * parameters receive the whole args array, so their own values start at index 1. No arguments, or
 * an unknown first word, shows help.
 */
package dev.eldetro.lsc.commands;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.commands.admin.AddCommand;
import dev.eldetro.lsc.commands.admin.AddMaxCommand;
import dev.eldetro.lsc.commands.admin.DebugInfoCommand;
import dev.eldetro.lsc.commands.admin.EliminateCommand;
import dev.eldetro.lsc.commands.admin.GiveItemCommand;
import dev.eldetro.lsc.commands.admin.HelpCommand;
import dev.eldetro.lsc.commands.admin.ManualKillCommand;
import dev.eldetro.lsc.commands.admin.ReloadCommand;
import dev.eldetro.lsc.commands.admin.RemMaxCommand;
import dev.eldetro.lsc.commands.admin.RemoveCommand;
import dev.eldetro.lsc.commands.admin.ReviveCommand;
import dev.eldetro.lsc.commands.admin.SearchCommand;
import dev.eldetro.lsc.commands.admin.SetCommand;
import dev.eldetro.lsc.commands.admin.SetMaxCommand;
import dev.eldetro.lsc.commands.admin.StatusCommand;
import dev.eldetro.lsc.commands.admin.ToggleRevivesCommand;
import dev.eldetro.lsc.commands.admin.VersionCommand;
import dev.eldetro.lsc.perms.LSCPerm;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/** 
 *  Called when anything is run under /lifestealcore.
 *  It is basically a command manager that directs the input through different commands.
 */

public class LSCAdminCommands implements CommandExecutor {
	
	/**
	 * Plugin instance passed to every handler; it also supplies the permission map and the
	 * feedback handlers used on refusal.
	 */
	private LifestealCore main;
		    
	public LSCAdminCommands(LifestealCore main) { this.main = main; }
	
	// Commands
	private HelpCommand helpCommand 						= new HelpCommand();
	/**
	 * Each handler is created once with this executor and reused for every invocation.
	 */
	private ReloadCommand reloadCommand 					= new ReloadCommand();
	VersionCommand versionCommand							= new VersionCommand();
	DebugInfoCommand debugCommand							= new DebugInfoCommand();
	private SetCommand setCommand 							= new SetCommand();
	private SetMaxCommand setmaxCommand						= new SetMaxCommand();
	private AddMaxCommand addmaxCommand						= new AddMaxCommand();
	private RemMaxCommand remmaxCommand						= new RemMaxCommand();
	private AddCommand addCommand 							= new AddCommand();
	private RemoveCommand removeCommand 					= new RemoveCommand();
	private GiveItemCommand giveItemCommand					= new GiveItemCommand();
	private EliminateCommand eliminateCommand 				= new EliminateCommand();
	private ReviveCommand reviveCommand 					= new ReviveCommand();
	private StatusCommand statusCommand						= new StatusCommand();
	private ToggleRevivesCommand toggleRevivesCommand 		= new ToggleRevivesCommand();
	private ManualKillCommand manualKillCommand				= new ManualKillCommand();
	private SearchCommand searchCommand						= new SearchCommand();
		
	/**
	 * Every path returns false; Bukkit then treats the command as not handled and sends the
	 * plugin.yml usage text if one is defined.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
	    if (command.getName().equalsIgnoreCase("lifestealcore")) {
	      
		    // The node is the map entry for LSCPerm.ADMIN, so every sub-command, help included,
		    // needs this one permission.
		    if (!sender.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.ADMIN))) {
			    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "COMMAND_NOPERMISSION", "");
			    main.getNHandler().getSoundFeedbackHandler().playSound(main, sender, "COMMAND_NOPERMISSION");
			    
		    	return false;
	        }
		    
		    // A bare /lifestealcore has no args[0], so this check must come before any args[0]
		    // access to avoid an ArrayIndexOutOfBoundsException.
		    if (args.length == 0) { helpCommand.execute(main, sender); return false; }
		    
		    // Checks run in order and the first match returns, so RELOAD and reload reach the same
		    // handler.
		    if (args[0].equalsIgnoreCase("reload")) {
		    	reloadCommand.execute(main, sender);
		    	
		    	return false;
		    }
		    
			if (args[0].equalsIgnoreCase("help")) {
				helpCommand.execute(main, sender);
				
				return false;
			}
		    
		    // For /lifestealcore set Steve 10 the handler gets {set, Steve, 10}, with the
		    // sub-command still at index 0.
		    if (args[0].equalsIgnoreCase("set")) { setCommand.execute(main, sender, args); return false; }
		    
		    if (args[0].equalsIgnoreCase("setmax")) { setmaxCommand.execute(main, sender, args); return false; }
		    
		    if (args[0].equalsIgnoreCase("addmax")) { addmaxCommand.execute(main, sender, args); return false; }
		    
		    if (args[0].equalsIgnoreCase("remmax")) { remmaxCommand.execute(main, sender, args); return false; }
			
		    if (args[0].equalsIgnoreCase("add")) { addCommand.execute(main, sender, args); return false; }
			
			if (args[0].equalsIgnoreCase("version")) {
				versionCommand.execute(main, sender);
				
				return false;
			}
			
			// Only this handler throws the checked IOException; the stack trace goes to the
			// console and the sender gets a short notice.
			if (args[0].equalsIgnoreCase("debuginfo")) { 
				try {
					debugCommand.execute(main, sender);
				} catch (IOException e) {
					e.printStackTrace();
					sender.sendMessage("An error occurred while gathering debug info. See the console for details.");
					return false;
				}
				
				return false;
			}
		    
			if (args[0].equalsIgnoreCase("remove")) { removeCommand.execute(main, sender, args); return false; }
			
			if (args[0].equalsIgnoreCase("giveitem")) { giveItemCommand.execute(main, sender, args); return false; }
			
			if (args[0].equalsIgnoreCase("eliminate")) { eliminateCommand.execute(main, sender, args); return false; }

			if (args[0].equalsIgnoreCase("revive")) { reviveCommand.execute(main, sender, args); return false; }
			
			if (args[0].equalsIgnoreCase("status")) { statusCommand.execute(main, sender, args); return false; }
			
			if (args[0].equalsIgnoreCase("togglerevives")) { toggleRevivesCommand.execute(main, sender, args); return false; }
			
			if (args[0].equalsIgnoreCase("manualkill")) { manualKillCommand.execute(main, sender, args); return false; }
			
			if (args[0].equalsIgnoreCase("search")) { searchCommand.execute(main, sender, args); return false; }
			
			// Reached when args[0] matches no name above, e.g. /lifestealcore foo, so an unknown
			// word shows help.
			helpCommand.execute(main, sender);
	    }

	    // Also reached when the command name is not lifestealcore, in which case nothing is sent.
	    return false;
	  }
}
