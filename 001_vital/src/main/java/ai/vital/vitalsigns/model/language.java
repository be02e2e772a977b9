package ai.vital.vitalsigns.model;

/**
 * ISO 639-1 language codes for language-tagged literals (the % operator).
 */
public enum language {

	ar, de, en, es, fr, it, ja, nl, pl, pt, ru, zh
}
