{
  name: "bossbattle",
  noCopy: true,
  onDamage(damage, target) {
    /* Report the damage share to the mod, which takes it from the boss's shared HP pool (the -bossdamage instruction) */
    const percent = ((damage / target.maxhp) * 100).toFixed(2);
    this.addSplit(target.side.id, ['-bossdamage', target, percent], ['-bossdamage', target, percent]);
    return damage;
  },
}
