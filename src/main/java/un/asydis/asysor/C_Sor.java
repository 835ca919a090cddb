package un.asydis.asysor;

/** Constants of the offence report (binder "un.asydis B_Sor"). */
public interface C_Sor {
}
