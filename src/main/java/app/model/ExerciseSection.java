package app.model;

public class ExerciseSection {

    @d.d.f.s.c_2("id")
    public int id;

    @d.d.f.s.c_2("title")
    public String title;

    @d.d.f.s.c_2("firstPosition")
    public int firstPosition;

    @d.d.f.s.c_2("sectionedPosition")
    public int sectionedPosition;

    @d.d.f.s.c_2("bodyPart")
    public int bodyPart;

    /**
     * Leaves id and sectionedPosition at 0 until they are assigned through the public fields.
     */
    public ExerciseSection(int firstPosition, String title, int bodyPart) {
        this.firstPosition = firstPosition;
        this.title = title;
        this.bodyPart = bodyPart;
    }

    public CharSequence getTitle() {
        return title;
    }
}
