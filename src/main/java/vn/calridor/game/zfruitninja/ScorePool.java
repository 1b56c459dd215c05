package vn.calridor.game.zfruitninja;

public class ScorePool extends MemoryPool<Score> {

	@Override
	protected Score allocate() {
		return new Score();
	}

}
