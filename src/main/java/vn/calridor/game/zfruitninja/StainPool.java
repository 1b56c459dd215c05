package vn.calridor.game.zfruitninja;

public class StainPool extends MemoryPool<Stain> {
	@Override
	protected Stain allocate() {
		return new Stain();
	}

}
