package vn.calridor.game.zfruitninja;

public class PaticlePool extends MemoryPool<Particles> {

	@Override
	protected Particles allocate() {
		return new Particles();
	}

}
