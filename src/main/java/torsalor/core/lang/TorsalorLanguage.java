package torsalor.core.lang;

/**
 * Base of the string tables. Each language is a subclass that holds its strings as constants.
 */
public abstract class TorsalorLanguage {

}
