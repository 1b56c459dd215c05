package vn.calridor.game.zfruitninja;

public class CutPool extends MemoryPool<Cut> {

	@Override
	protected Cut allocate() {
		return new Cut();
	}
	
}
