package un.asydis.custUnit;

/** Constants of the customs unit document. */
public interface C_Unit {
}
