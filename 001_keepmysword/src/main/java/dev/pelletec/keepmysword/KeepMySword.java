package dev.pelletec.keepmysword;

public final class KeepMySword {
    public static final String MOD_ID = "keep_my_sword";

    private KeepMySword() {
    }
}
