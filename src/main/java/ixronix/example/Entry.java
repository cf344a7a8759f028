package ixronix.example;

/**
 * Condition entry of the deprecated ConditionValuePruning, whose methods all throw; nothing else
 * uses it.
 */
public class Entry {
}
