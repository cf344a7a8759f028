/*
 * Parses the program's own arguments for a single config-file option. When that option is present,
 * init passes the path to IxroNixConfigFileParser.init, so the configuration file is loaded as a
 * side effect of init(args). Arguments that are not options are exposed through getArgs.
 */
package ixronix.config;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class Sketch4JCLIParser extends DefaultParser {

	private static Options options = new Options();
	private static CommandLine line;
	private static final String conf = "config-file";
	
	private static Sketch4JCLIParser parser;
	
	public static Sketch4JCLIParser getInstance(){
		return parser;
	}
	
	public static void init(String []arg) {
		parser = new Sketch4JCLIParser(arg);
	}
	
	private Sketch4JCLIParser(String []arg) {
		initOptions();
		initValue(arg);
	}
	
	private void initValue(String [] arg) {
		try {
			line = parse(options, arg);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing failed on the first call, line is still null, so no configuration file is
		// loaded.
		if (line != null && line.hasOption(conf)) {
			IxroNixConfigFileParser.init(line.getOptionValue(conf));
		}
	}
	
	public static String getConfigFile() {
		if (line != null && line.hasOption(conf)) {
			return line.getOptionValue(conf);
		}
		// Returns an empty string rather than null when no file was given.
		return "";
	}
	
	public static String[] getArgs() {
		if (line != null) {
			return line.getArgs();
		}
		return new String[0];
	}
	
	private void initOptions() {
		Sketch4JCLIParser.options.addOption(Option.builder("config").longOpt(conf).hasArg()
				.desc("set configuration file").build());
	}
	
}
