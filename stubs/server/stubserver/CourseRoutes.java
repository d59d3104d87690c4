// Stand-in for the app's HTTP server (which can't be had here): courses, chapters, tasks, exams (tests), questions, homework, weekly reports, discussion groups, evaluations and notes.
package stubserver;

class CourseRoutes {
    static void register(StubServer s) {
    }
}
