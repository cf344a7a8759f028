/*
 * Loads a configuration file by treating each of its lines as one command-line token and parsing
 * them with Apache Commons CLI against three options: the inter-assignment rules, the
 * intra-assignment rules and the candidate field dereference length. init(file) must run before
 * the static getters can return file values; it stores the parsed result in the shared static
 * line, which every rule getter reads. numCandidates and hasDefault are never read from the file
 * and change only through their setters.
 */
package ixronix.config;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class IxroNixConfigFileParser extends DefaultParser {
	private static Options options = new Options();
	/**
	 * Stays null until a parse succeeds; the rule getters return null while it is null.
	 */
	private static CommandLine line;
	private static final String interAssignRules = "inter-assign-prune-rules";
	private static final String intraAssignRules = "intra-assign-prune-rules";
	
	private static IxroNixConfigFileParser parser;
	
	public static final String lhs_equals_rhs = "lhs_equals_rhs";
	public static final String same_lhs = "same_lhs";
	public static final String same_rhs = "same_rhs";
	public static final String independent_order = "independent_order";
	public static final String null_deref = "null_deref";
	public static final String swap_lhs_rhs = "swap_lhs_rhs";
	public static final String cand_field_deref = "cand_field_deref";
	/**
	 * fieldDeref is also read from the file's cand_field_deref; the others are set through setters.
	 */
	private static int fieldDeref = 1;
	/**
	 * Defaults to 1; no code here assigns it except setNumCandidates.
	 */
	private static int numCandidates = 1;
	private static boolean hasDefault = true;
	
	public static void init(String file) {
		parser = new IxroNixConfigFileParser(file);
	}
	
	public static IxroNixConfigFileParser getInstance() {
		return parser;
	}
	
	private IxroNixConfigFileParser(String file) {
		initOptions();
		initFile(file);
	}
	
	/**
	 * Returns null both when no file was parsed and when the option is absent, so callers cannot
	 * tell these cases apart.
	 */
	public static String[] getInterAssignRules() {
		if (line == null)
			return null;
		if ( line.hasOption(interAssignRules)) {
			return line.getOptionValues(interAssignRules);
		}
		return null;
	}
	
	public static String[] getIntraAssignRules() {
		if (line == null)
			return null;
		if (line.hasOption(intraAssignRules)) {
			return line.getOptionValues(intraAssignRules);
		}
		return null;
	}
	
	
	private void initFile(String file) {
		// Holds at most 100 lines, because the buffer has a fixed size.
		String [] list = new String[100];
		int id = 0;
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line = "";
			while ((line = reader.readLine()) != null) {
				list[id ++] = line;
			}
		} catch (Exception e) {
			// A read failure is only printed, and parsing continues with whatever lines were
			// collected; an unopenable file leaves id at 0, so an empty array is parsed.
			e.printStackTrace();
		}
		// Trims the buffer to the lines actually read, so unused null slots are not passed to
		// parse.
		list = Arrays.copyOfRange(list, 0, id);
		try {
			// Because a whole line is one token, spaces inside a line are not split. The comma
			// separator set in initOptions splits a value, so the lines
			// "--inter-assign-prune-rules" and "same_lhs,null_deref" yield the values same_lhs and
			// null_deref.
			IxroNixConfigFileParser.line = parse(options, list);
			if (IxroNixConfigFileParser.line.hasOption(cand_field_deref)) {
				// A non-numeric value throws NumberFormatException, which the ParseException
				// handler below does not catch, so it propagates out of the constructor.
				fieldDeref = Integer.parseInt(IxroNixConfigFileParser.line.getOptionValue(cand_field_deref));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	private void initOptions() {
		IxroNixConfigFileParser.options.addOption(Option.builder("interAssignRules")
				.longOpt(interAssignRules)
				.desc("inter-assignment pruning rules: same_lhs, same_rhs, independent_order, null_deref, swap_lhs_rhs").hasArgs().valueSeparator(',').build());

		IxroNixConfigFileParser.options.addOption(Option.builder("intraAssignRules")
				.longOpt(intraAssignRules)
				.desc("intra-assignment pruning rules: lhs_equals_rhs").hasArgs().valueSeparator(',').build());
		
		IxroNixConfigFileParser.options.addOption(Option.builder("candidate_field_deref")
				.longOpt(cand_field_deref).hasArg()
				.desc("set the length of the maximum candidate field dereference, by default is 2").build());
	}

	public static int getFieldDeref() {
		return fieldDeref;
	}

	public static void setFieldDeref(int fieldDeref) {
		IxroNixConfigFileParser.fieldDeref = fieldDeref;
	}

	public static boolean hasDefault() {
		return hasDefault;
	}

	public static void setHasDefault(boolean hasDefault) {
		IxroNixConfigFileParser.hasDefault = hasDefault;
	}
	
	/**
	 * Returns the option's name, not its parsed value; the value is read through getFieldDeref.
	 */
	public static String getCandFieldDeref() {
		return cand_field_deref;
	}

	public static int getNumCandidates() {
		return numCandidates;
	}

	public static void setNumCandidates(int numCandidates) {
		IxroNixConfigFileParser.numCandidates = numCandidates;
	}

	
}
