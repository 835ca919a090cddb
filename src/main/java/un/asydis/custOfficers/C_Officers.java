package un.asydis.custOfficers;

/** Constants of the customs officer document. */
public interface C_Officers {
}
