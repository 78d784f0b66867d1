/*
 * Holds one particle group's table as parallel arrays indexed by slot: type, start colour, end
 * colour and weight. A subclass's load calls createArrays, fills slots with addParticle, then
 * calls loadWeighter, which expands the weights into a list of slot numbers.
 * getRandomParticleNumber picks a slot from that list, and the getters read that slot's entries. A
 * colour given as an int is an index into customColors, so the colour getters return whatever
 * setColors last stored there.
 */
package rtr.particles.groups;

import java.util.ArrayList;
import java.util.Arrays;

import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class ParticleGroupBase {
    protected ParticleModule.ParticleType[] particleTypes;
    protected ParticleModule.ParticleSet[] particleStartColor;
    /**
     * -1 marks a slot whose start colour comes from particleStartColor; any other value is an
     * index into customColors.
     */
    protected int[] particleStartCustomColor;
    protected ParticleModule.ParticleSet[] particleEndColor;
    protected ParticleModule.ParticleSet[] customColors = new ParticleModule.ParticleSet[3];
    protected int[] particleEndCustomColor;
    protected int[] particleWeight;
    /**
     * Each slot number appears here as many times as its weight, so the list length is the sum of
     * all weights.
     */
    protected ArrayList<Integer> particleWeighter = new ArrayList<>();

    public int getRandomParticleNumber() {
        // A uniform pick from the expanded list is a weighted pick of slots: with weights 20, 1,
        // 1, 1 the list holds 23 entries, and slot 0 comes back on 20 of them.
        return particleWeighter.get(Utilities.randomInt(particleWeighter.size()));
    }

    public ParticleModule.ParticleType getParticleType(int i) {
        return particleTypes[i];
    }

    public ParticleModule.ParticleSet getParticleStartColor(int i) {
        // A custom index takes priority over the fixed set stored for the same slot.
        if (particleStartCustomColor[i] != -1) {
            return customColors[particleStartCustomColor[i]];
        }
        return particleStartColor[i];
    }

    public ParticleModule.ParticleSet getParticleEndColor(int i) {
        if (particleEndCustomColor[i] != -1) {
            return customColors[particleEndCustomColor[i]];
        }
        return particleEndColor[i];
    }

    public Integer getParticleWeight(int i) {
        return particleWeight[i];
    }

    public void setColors(ParticleModule.ParticleSet c1, ParticleModule.ParticleSet c2, ParticleModule.ParticleSet c3) {
        customColors[0] = c1;
        customColors[1] = c2;
        customColors[2] = c3;
    }

    public void load() {}

    protected void createArrays(int i) {
        particleTypes = new ParticleModule.ParticleType[i];
        particleStartColor = new ParticleModule.ParticleSet[i];
        particleStartCustomColor = new int[i];
        // Filling with -1 lets the ParticleSet overloads leave these arrays untouched, and those
        // slots still read their fixed colours.
        Arrays.fill(particleStartCustomColor, -1);
        particleEndColor = new ParticleModule.ParticleSet[i];
        particleEndCustomColor = new int[i];
        Arrays.fill(particleEndCustomColor, -1);
        particleWeight = new int[i];
    }

    protected void addParticle(int slot, ParticleModule.ParticleType type, ParticleModule.ParticleSet startColor, int weight) {
        // The same fixed colour is used for both start and end.
        addParticle(slot, type, startColor, startColor, weight);
    }

    protected void addParticle(int slot, ParticleModule.ParticleType type, ParticleModule.ParticleSet startColor, ParticleModule.ParticleSet endColor, int weight) {
        particleTypes[slot] = type;
        particleStartColor[slot] = startColor;
        particleEndColor[slot] = endColor;
        particleWeight[slot] = weight;
    }

    protected void addParticle(int slot, ParticleModule.ParticleType type, int startColor, int weight) {
        // The same custom index is used for both start and end.
        addParticle(slot, type, startColor, startColor, weight);
    }

    protected void addParticle(int slot, ParticleModule.ParticleType type, int startColor, ParticleModule.ParticleSet endColor, int weight) {
        particleTypes[slot] = type;
        particleStartCustomColor[slot] = startColor;
        particleEndColor[slot] = endColor;
        particleWeight[slot] = weight;
    }

    protected void addParticle(int slot, ParticleModule.ParticleType type, ParticleModule.ParticleSet startColor, int endColor, int weight) {
        particleTypes[slot] = type;
        particleStartColor[slot] = startColor;
        particleEndCustomColor[slot] = endColor;
        particleWeight[slot] = weight;
    }

    protected void addParticle(int slot, ParticleModule.ParticleType type, int startColor, int endColor, int weight) {
        particleTypes[slot] = type;
        particleStartCustomColor[slot] = startColor;
        particleEndCustomColor[slot] = endColor;
        particleWeight[slot] = weight;
    }

    protected void loadWeighter() {
        // Clearing first keeps a repeated load from doubling every slot's entries.
        particleWeighter.clear();
        for (int i = 0; i < particleTypes.length; i++) {
            int amount = particleWeight[i];
            // A slot whose weight is 0, the value createArrays leaves in every slot, adds no
            // entries and so is never picked.
            for (int a = 0; a < amount; a++) {
                particleWeighter.add(i);
            }
        }
    }
}
