package zenvenia.soul;

/** Block entity that can take soul bits from a soul extractor placed below it. */
public interface SoulReceiver {
    /**
     * Free space for soul bits. The extractor treats zero or less as full.
     */
    int soulRoom();

    /**
     * Adds up to the requested bits and returns how many were actually accepted.
     */
    int acceptSoulBits(int amount);
}
