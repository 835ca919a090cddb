package un.kernel.core;

/** Stand-in of the ASYCUDA World platform: the un.kernel flavour of a rule (see so.kernel.core.Rule). */
public abstract class Rule extends so.kernel.core.Rule {
}
