package dev.pelletec.keepmysword.item;

/**
 * Callers cast to this interface to request an equipment refresh.
 */
public interface EquipmentRefresh {
    void kms$refreshEquipment();
}
