/*
 * Pairs an experiment id with a component key, with equality and hashing based on both fields so
 * equal pairs match as map or set keys.
 */
package com.baidu.abtest;

public class ExpInfo {

    public int expId;
    public int expComponentKey;

    public ExpInfo(int expId, int expComponentKey) {
        this.expId = expId;
        this.expComponentKey = expComponentKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ExpInfo)) {
            return false;
        }

        ExpInfo otherExp = (ExpInfo) obj;
        return this.expId == otherExp.expId &&
                this.expComponentKey == otherExp.expComponentKey;
    }

    @Override
    public int hashCode() {
        // For example, id 2 and key 5 hash to 67; different pairs can collide, and equals then
        // tells them apart.
        return 31 * this.expId + this.expComponentKey;
    }

    public int getExpComponentKey() {
        return this.expComponentKey;
    }

    public int getExpId() {
        return this.expId;
    }
}
